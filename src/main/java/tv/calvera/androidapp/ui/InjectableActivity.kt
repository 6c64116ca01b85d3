/*
 * Base activity that runs Dagger injection in onCreate and offers helpers to get view models from
 * a ViewModelFactory scoped to this activity, and to observe LiveData for as long as the activity
 * lifecycle allows.
 */
package tv.calvera.androidapp.ui

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import dagger.android.AndroidInjection
import tv.calvera.androidapp.di.ViewModelFactory

abstract class InjectableActivity : FragmentActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Injection follows super.onCreate, so subclasses can use injected fields only after their own
    // call to super.onCreate.
    AndroidInjection.inject(this)
  }

  inline fun <reified T : ViewModel> ViewModelFactory<T>.get(): T = ViewModelProviders.of(this@InjectableActivity, this)[T::class.java]

  fun <T : Any> LiveData<T>.bind(onNewData: (T) -> Unit) {
    observe(lifecycleOwner) {
      onNewData(it)
    }
  }

  private val lifecycleOwner
    get(): LifecycleOwner = this@InjectableActivity

}
