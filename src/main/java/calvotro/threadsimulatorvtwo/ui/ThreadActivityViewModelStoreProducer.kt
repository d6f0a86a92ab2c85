/*
 * Returns the given activity's ViewModel store on each call, for use where a store-producing
 * lambda is expected.
 */
package calvotro.threadsimulatorvtwo.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ThreadActivityViewModelStoreProducer(private val activity: ComponentActivity) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
