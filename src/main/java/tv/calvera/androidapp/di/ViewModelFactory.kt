/*
 * Returns the injected VM whatever class is requested. The ViewModel is built lazily on the first
 * create call, so callers must ask for VM.
 */
package tv.calvera.androidapp.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import dagger.Lazy
import javax.inject.Inject

class ViewModelFactory<VM : ViewModel> @Inject constructor(
    private val viewModel: Lazy<VM>
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Dagger's Lazy returns the same instance on every get for this factory.
        return viewModel.get() as T
    }
}
