/*
 * Base fragment that injects its Dagger dependencies on attach, gives subclasses hooks for key
 * events and focus, and forwards detail and settings navigation to the host activity when it is a
 * MainActivity. View models come from a ViewModelFactory scoped to this fragment, its parent
 * fragment or its activity. LiveData and RxJava streams are tied to the fragment lifecycle, so
 * observers stop without manual cleanup.
 */
package tv.calvera.androidapp.ui

import android.content.Context
import android.view.KeyEvent
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import dagger.android.support.AndroidSupportInjection
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import tv.calvera.androidapp.di.ViewModelFactory
import tv.calvera.api.responses.Game

abstract class InjectableFragment : Fragment() {

  override fun onAttach(context: Context) {
    // Injection runs before super.onAttach, so injected fields are set before onCreate and every
    // later callback.
    AndroidSupportInjection.inject(this)
    super.onAttach(context)
  }

  // region view management

  /**
   * @return true, if this event was used, else false
   */
  open fun dispatchKeyEvent(event: KeyEvent?): Boolean = false

  open fun onFocusGained() {
    // when the fragment gets focus
  }

  /**
   * Does nothing when the host activity is not a MainActivity.
   */
  protected fun openDetails(game: Game) {
    (activity as? MainActivity)?.openDetails(game)
  }

  protected fun openSettings() {
    (activity as? MainActivity)?.openSettings()
  }

  // endregion

  // region view models

  inline fun <reified T : ViewModel> ViewModelFactory<T>.get(): T = ViewModelProviders.of(this@InjectableFragment, this)[T::class.java]

  inline fun <reified T : ViewModel> ViewModelFactory<T>.getForParentFragment(): T =
    ViewModelProviders.of(requireParentFragment(), this)[T::class.java]

  inline fun <reified T : ViewModel> ViewModelFactory<T>.getForActivity(): T = ViewModelProviders.of(requireActivity(), this)[T::class.java]

  fun <T : Any> bind(liveData: LiveData<T>, onNewData: (T) -> Unit) {
    liveData.observe(lifecycleOwner) {
      onNewData(it)
    }
  }

  /**
   * Items are delivered on the main thread, and AutoDispose ends the subscription at the lifecycle
   * event that matches the one it started in; for example, a subscription made in onStart ends in
   * onStop.
   */
  fun <T : Any?> Observable<T>.bind(onNext: (T) -> Unit): Disposable =
    observeOn(AndroidSchedulers.mainThread())
      .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this@InjectableFragment)))
      .subscribe { onNext(it) }

  // endregion

  private val lifecycleOwner
    get(): LifecycleOwner = this@InjectableFragment

}
