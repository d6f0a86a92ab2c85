package calvotro.threadsimulatorvtwo.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ThreadActivitySpecialInlinedViewModelsDefaultClosure(private val activity: ComponentActivity) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
