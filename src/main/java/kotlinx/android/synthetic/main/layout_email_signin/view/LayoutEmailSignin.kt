// Stand-in for the kotlinx.android.synthetic properties of layout layout_email_signin (view receivers) that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.layout_email_signin.view

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.greenhalolabs.emailautocompletetextview.EmailAutoCompleteTextView
import com.lantatia.tvshowtime.R

/**
 * Each property here repeats the lookup on every read. Code that touches one view several times in
 * a pass can keep the result in a local instead of searching again.
 */
val View.email_icon: ImageView get() = findViewById(R.id.email_icon)
val View.forgot_your_password: TextView get() = findViewById(R.id.forgot_your_password)
/**
 * Here the id login resolves to an EmailAutoCompleteTextView. The sign-up layout's package exposes
 * the same name as a plain EditText, so the import decides which type a caller gets.
 */
val View.login: EmailAutoCompleteTextView get() = findViewById(R.id.login)
val View.password: EditText get() = findViewById(R.id.password)
val View.password_icon: ImageView get() = findViewById(R.id.password_icon)
val View.show_password: ImageView get() = findViewById(R.id.show_password)
val View.sign_in_button: Button get() = findViewById(R.id.sign_in_button)
