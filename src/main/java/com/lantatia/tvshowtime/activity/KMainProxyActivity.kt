/*
 * Forwards each incoming intent to KMainActivity_, both at launch and through onNewIntent. It
 * rewrites the intent's target class and starts it as a fresh task without animation. It then
 * closes itself, so this proxy never stays on the back stack.
 */
package com.lantatia.tvshowtime.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import org.androidannotations.annotations.EActivity

@EActivity
class KMainProxyActivity : AppCompatActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    onNewIntent(intent)
  }

  override fun onNewIntent(intent: Intent?) {
    super.onNewIntent(intent)
    // setClass changes this same intent and returns it, so its action, data and extras reach the
    // main activity.
    val mainIntent = intent?.setClass(this, KMainActivity_::class.java)
    mainIntent?.addFlags(
      Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION
    )
    startActivity(mainIntent)
    finish()
  }
}
