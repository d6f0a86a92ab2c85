/*
 * Builds a text gauge between "fedoras" and "normies", where the bracketed percentage moves right
 * as cringe rises and left as it falls.
 */
package calvotro.threadsimulatorvtwo.data

object TextUtil {
    fun getCringeUIElement(cringe: Int) : String {
        var cringeText = "cringe: fedoras "
        // The branches are tested from the top, so each boundary value falls into the band below
        // it. For example, 20 gives "-----[+20%]----", 50 gives "-------[+50%]--", and −20 gives
        // "---[-20%]------". Only positive values get a "+" sign.
        cringeText += when {
            cringe > 80 -> "---------[+$cringe%]"
            cringe > 60 -> "--------[+$cringe%]-"
            cringe > 40 -> "-------[+$cringe%]--"
            cringe > 20 -> "------[+$cringe%]---"
            cringe > 0 -> "-----[+$cringe%]----"
            cringe == 0 -> "-----[0%]----"
            cringe > -20 -> "----[$cringe%]-----"
            cringe > -40 -> "---[$cringe%]------"
            cringe > -60 -> "--[$cringe%]-------"
            cringe > -80 -> "-[$cringe%]--------"
            else -> "[$cringe%]---------"
        }
        cringeText += " normies"
        return cringeText
    }
}
