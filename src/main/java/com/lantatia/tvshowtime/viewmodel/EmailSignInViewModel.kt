/*
 * Sends email sign-in and password-recovery requests through the given RestClient on a background
 * dispatcher, then passes each outcome to a caller-supplied callback on the main thread. Both
 * methods launch in one scope owned by the view model, and onCleared cancels it. A sign-in request
 * is ignored while an earlier one is still running; recovery requests have no such guard. HTTP
 * status, response body and exceptions are all mapped to EmailSignInResult values.
 */
package com.lantatia.tvshowtime.viewmodel

import androidx.lifecycle.ViewModel
import com.lantatia.tvshowtime.model.RestUser
import com.lantatia.tvshowtime.rest.PostMail
import com.lantatia.tvshowtime.rest.PostUsernamePassword
import com.lantatia.tvshowtime.rest.RestClient
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.springframework.http.HttpStatus

class EmailSignInViewModel : ViewModel() {

    enum class EmailSignInResult {
        SIGN_IN_SUCCESS,
        PASSWORD_RECOVERED,
        USERNAME_INCORRECT,
        PASSWORD_INCORRECT,
        ERROR
    }

    /**
     * Starts as ERROR with no user and an empty message, and the coroutine fills it in, which is
     * why its fields are var.
     */
    data class SignInState(
        var user: RestUser? = null,
        var errorMessage: String = "",
        var result: EmailSignInResult = EmailSignInResult.ERROR)

    data class PasswordRecoveryState(
        val errorMessage: String?,
        val showAsToast: Boolean,
        val result: EmailSignInResult)

    private var signInJob: Job? = null
    /**
     * Because of the SupervisorJob, one failed request does not cancel the scope or other
     * requests.
     */
    private val scope = CoroutineScope(SupervisorJob())

    fun signIn(
        userId: Int,
        loginText: String,
        passwordText: String,
        restClient: RestClient,
        dispatcher : CoroutineDispatcher = Dispatchers.IO,
        onSignInState: (state: SignInState) -> Unit) {

        // Ignore new requests while a sign-in is still running
        if (signInJob != null)
            return

        // The job is stored on the calling thread and cleared only on Main, once the request has
        // finished.
        signInJob = scope.launch(dispatcher) {

            val signInState = SignInState()

            try {

                val responseEntry = restClient.signIn(PostUsernamePassword(userId, loginText, passwordText))
                if (responseEntry.statusCode == HttpStatus.OK) {
                    val user = responseEntry.body
                    if (user == null) {
                        signInState.result = EmailSignInResult.ERROR
                    }
                    else if (user.isOK()) {
                        signInState.user = user
                        signInState.result = EmailSignInResult.SIGN_IN_SUCCESS
                    } else {
                        // The check is case-sensitive. Any other rejection message, including an
                        // empty one, counts as a wrong username.
                        if (user.message.contains("password")) {
                            signInState.result = EmailSignInResult.PASSWORD_INCORRECT
                        } else {
                            signInState.result = EmailSignInResult.USERNAME_INCORRECT
                        }
                    }
                }
                else
                {
                    signInState.result = EmailSignInResult.ERROR
                }

            } catch (ex: Exception) {
                // A failed request or a network exception gives ERROR, with the exception text
                // when there is one.
                signInState.errorMessage = ex.localizedMessage ?: ""
                signInState.result = EmailSignInResult.ERROR
            }

            // The job is cleared before the callback runs, so the callback can start a new
            // sign-in.
            withContext(Dispatchers.Main) {
                signInJob = null
                onSignInState(signInState)
            }
        }
    }

    fun recoverPassword(
        email: String,
        restClient: RestClient,
        dispatcher : CoroutineDispatcher = Dispatchers.IO,
        onResult: (state: PasswordRecoveryState) -> Unit) {

        scope.launch(dispatcher) {

            val result = try {

                val responseEntry = restClient.forgotPassword(PostMail(email))
                if (responseEntry.statusCode == HttpStatus.OK) {
                    // A null body throws here, and the catch below turns it into ERROR.
                    val passwordRecovered = responseEntry.body!!
                    if (!passwordRecovered.isOK()) {
                        // A rejection from the server returns its message, flagged to be shown as
                        // a toast.
                        PasswordRecoveryState(passwordRecovered.message, true, EmailSignInResult.ERROR)
                    } else {
                        PasswordRecoveryState(passwordRecovered.message, false, EmailSignInResult.PASSWORD_RECOVERED)
                    }
                } else {
                    PasswordRecoveryState(null, false, EmailSignInResult.ERROR)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                PasswordRecoveryState(null, false,  EmailSignInResult.ERROR)
            }

            withContext(Dispatchers.Main) {
                onResult(result)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Cancelling stops pending requests, so their callbacks never run.
        scope.cancel()
    }

}
