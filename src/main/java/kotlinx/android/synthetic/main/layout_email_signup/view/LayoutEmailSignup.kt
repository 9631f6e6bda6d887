// Stand-in for the kotlinx.android.synthetic properties of layout layout_email_signup (view receivers) that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.layout_email_signup.view

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.greenhalolabs.emailautocompletetextview.EmailAutoCompleteTextView
import com.lantatia.tvshowtime.R

val View.email: EmailAutoCompleteTextView get() = findViewById(R.id.email)
val View.login: EditText get() = findViewById(R.id.login)
val View.login_separator: View get() = findViewById(R.id.login_separator)
val View.password: EditText get() = findViewById(R.id.password)
val View.show_password: ImageView get() = findViewById(R.id.show_password)
