// Stand-in for the IDE platform's account service types (host code, not part of the plug-in): the account's data, its licences
// and the answers of its calls, and the topic of its login state. No sign-in service is here: a relay only passes these on.
package com.intellij.ui

interface JBAccountInfoService {
  data class JBAData(val id: String, val loginName: String?, val email: String?, val details: String? = null)

  data class JbaServiceConfiguration(val accountUrl: String?, val portalUrl: String? = null, val modelUrl: String? = null,
                                     val oauthProviders: List<JbaOAuthProvider> = emptyList())

  data class JbaOAuthProvider(val id: String?, val name: String?, val authUrl: String?, val tokenUrl: String?)

  enum class LicenseKind { TRIAL, FREE, STANDARD }

  enum class LicenseeType { COMPANY, INDIVIDUAL, STUDENT, CLASSROOM, UNKNOWN }

  enum class LicensePack { ALL_PRODUCTS_PACK, DOTULTIMATE, STUDENT, NONE }

  data class JbaLicense(val productCode: String?, val name: String?, val kind: LicenseKind, val licenseeType: LicenseeType,
                        val pack: LicensePack, val portalUrl: String?, val expiration: java.time.Instant?)

  /** Told when the account's login state changes (null: signed out). */
  interface AuthStateListener {
    fun authStateChanged(data: JBAData?)

    companion object {
      @JvmField val TOPIC = com.intellij.util.messages.Topic("account auth state", AuthStateListener::class.java)
    }
  }

  enum class LoginMode { AUTO, BROWSER, TOKEN, MANUAL }

  sealed class LoginResult {
    data class LoginSuccessful(val jbaUser: JBAData) : LoginResult()
    data class LoginFailed(val errorMessage: String) : LoginResult()
  }

  sealed class LicenseListResult {
    data class LicenseList(val licenses: List<Any>) : LicenseListResult()
    data class LoadFailed(val errorMessage: String) : LicenseListResult()
  }

  sealed class AgreementAcceptanceResult {
    data object Success : AgreementAcceptanceResult()
    data class Failure(val errorMessage: String) : AgreementAcceptanceResult()
  }
}
