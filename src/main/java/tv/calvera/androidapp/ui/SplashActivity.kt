/*
 * Shows a splash layout for two seconds, then opens MainActivity unless the activity was paused in
 * the meantime; pausing or pressing back ends the task instead.
 */
package tv.calvera.androidapp.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import tv.calvera.androidapp.databinding.ActivitySplashBinding

class SplashActivity : InjectableActivity() {

  private var _binding: ActivitySplashBinding? = null

  private val binding
    inline get() = _binding!!

  private var isActivityPaused: Boolean = false

  private val splashStandTime = 2000L

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    _binding = ActivitySplashBinding.inflate(layoutInflater)

    setContentView(binding.root)

    // Posted on the main looper, so startMainActivity runs on the UI thread 2000 ms after
    // creation.
    Handler(Looper.getMainLooper()).postDelayed({ startMainActivity() }, splashStandTime)
  }

  override fun onPause() {
    super.onPause()
    // Pausing ends the task, and the flag set here stops the pending delayed callback from still
    // starting MainActivity.
    finishAndRemoveTask()
    isActivityPaused = true
  }

  override fun onResume() {
    super.onResume()
    isActivityPaused = false
  }

  override fun onBackPressed() {
    finishAndRemoveTask()
  }

  private fun startMainActivity() {
    if (!isActivityPaused) {
      val intent = Intent(this, MainActivity::class.java)
      intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
      startActivity(intent)
      finish()
    }
  }


}
