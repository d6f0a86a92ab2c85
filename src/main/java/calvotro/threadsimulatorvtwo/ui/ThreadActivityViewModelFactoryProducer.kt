/*
 * Returns the given activity's default ViewModel factory on each call, for use where a
 * factory-producing lambda is expected.
 */
package calvotro.threadsimulatorvtwo.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ThreadActivityViewModelFactoryProducer(private val activity: ComponentActivity) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
