/*
 * Sends an email sign-up request on a background coroutine and reports the outcome as a
 * SignUpViewState through a callback on the main thread. signUp builds a PostUser from the shared
 * loginText plus the given email and password, then sorts the reply by HTTP status and message
 * text. Its Job is kept in signUpJob, so calls made while one is running are ignored, and
 * onCleared cancels it.
 */
package com.lantatia.tvshowtime.viewmodel

import androidx.lifecycle.ViewModel
import com.lantatia.tvshowtime.model.RestUser
import com.lantatia.tvshowtime.rest.PostUser
import com.lantatia.tvshowtime.rest.RestClient
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.springframework.http.HttpStatus

class EmailSignUpViewModel : ViewModel() {

    enum class SignUpResult {
        OK,
        USERNAME,
        USERNAME_FORMAT,
        MAIL,
        ERROR
    }

    data class SignUpViewState(var user: RestUser? = null,
                               var errorMessage: String = "",
                               var result: SignUpResult = SignUpResult.ERROR
    )

    private var signUpJob: Job? = null

    override fun onCleared() {
        signUpJob?.cancel()
        super.onCleared()
    }

    var loginText = ""

    fun signUp(
        emailText: String, passwordText: String, userId: Int, restClient: RestClient,
        dispatcher: CoroutineDispatcher = Dispatchers.IO,
        onSignUpViewState: (SignUpViewState) -> Unit) {
        // A call made while a job is still set returns without ever invoking the callback.
        if (signUpJob != null)
            return // loading already

        // A new scope with its own Job is created here, so this work is cancelled only through
        // signUpJob.
        signUpJob = CoroutineScope(dispatcher + Job())
            .launch {

                var result: SignUpResult
                val viewState = SignUpViewState()

                try {
                    val response = restClient.createUser(userId, PostUser(
                        loginText, emailText, passwordText
                    ))

                    if (response.statusCode == HttpStatus.OK) {
                        // The message checks run in order, so a message containing both
                        // "alphanumerical" and "mail" gives USERNAME_FORMAT; only unmatched
                        // messages are copied into errorMessage.
                        result =  when {
                            response.body == null -> SignUpResult.ERROR
                            response.body!!.isOK() -> {
                                viewState.user = response.body
                                SignUpResult.OK
                            }
                            response.body!!.message.contains("alphanumerical") -> SignUpResult.USERNAME_FORMAT
                            response.body!!.message.contains("mail") -> SignUpResult.MAIL
                            response.body!!.message.contains("username already") -> SignUpResult.USERNAME
                            else -> {
                                viewState.errorMessage = response.body!!.message
                                SignUpResult.ERROR
                            }
                        }
                    }
                    else {
                        // A non-OK status gives ERROR with an empty errorMessage.
                        result = SignUpResult.ERROR
                    }
                }
                catch (e: Exception) {
                    e.printStackTrace()
                    if (e.localizedMessage != null)
                        viewState.errorMessage = e.localizedMessage!!
                    result = SignUpResult.ERROR
                }

                viewState.result = result

                // signUpJob is cleared only after the callback has run on Main, so a new sign-up
                // can start only once this result has been handled.
                withContext(Dispatchers.Main) {
                    onSignUpViewState(viewState)
                    signUpJob = null
                }
            }
        }
}
