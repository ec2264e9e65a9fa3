package com.albedor

import com.albedor.model.User
import com.albedor.network.LoginRepository
import com.albedor.network.UserRepository
import io.reactivex.Observable

/**
 * Lets the app sign in with no server: every login gives a token and the user is User.fake.
 */
object CommonFakeApp {

    fun startDebug() {
        LoginRepository.override = object : LoginRepository {
            override fun standardLogin(email: String, password: String) = fakeToken()
            override fun facebookLogin(accessToken: String) = fakeToken()
            override fun googleLogin(accessToken: String) = fakeToken()
            override fun vkontakteLogin(accessToken: String) = fakeToken()
            override fun register(email: String, password: String) = fakeToken()
        }
        UserRepository.override = object : UserRepository {
            override fun getUser(): Observable<User> = Observable.just(User.fake)
        }
    }

    private fun fakeToken() = Observable.just("fake-token")
}
