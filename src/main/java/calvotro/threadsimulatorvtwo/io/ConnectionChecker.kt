/*
 * Probes the API by fetching its catalog JSON and reports to a listener whether any array came
 * back.
 */
package calvotro.threadsimulatorvtwo.io

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object ConnectionChecker {
    fun checkConnection(connectionCheckListener: ConnectionCheckListener) {
        // The listener is called later from an IO dispatcher thread, while this method returns
        // immediately.
        GlobalScope.launch(Dispatchers.IO) {
            connectionCheckListener.onConnectionCheck(
                ConnectionManager.getJSONArrayFromURL(
                    "${ConnectionManager.apiHost}/v/catalog.json"
                ) != null
            )
        }
    }
}
