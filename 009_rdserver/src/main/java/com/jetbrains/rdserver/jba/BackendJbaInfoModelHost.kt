/*
 * Forwards account and license requests from the backend over a client session's protocol model,
 * and exposes that session's authentication data as reactive views. Each suspend method wraps its
 * arguments in a model parameter object, awaits the matching remote call with startSuspending, and
 * converts the reply back with fromModel. Instances are looked up per session through getInstance.
 */
package com.jetbrains.rdserver.jba

import com.intellij.ide.gdpr.Version
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.intellij.ui.JBAccountInfoService
import com.jetbrains.rd.ide.model.GetLicensesParams
import com.jetbrains.rd.ide.model.IssueTrialLicenseParams
import com.jetbrains.rd.ide.model.JbaInfoModel
import com.jetbrains.rd.ide.model.LoginParams
import com.jetbrains.rd.ide.model.RecordAgreementAcceptanceParams
import com.jetbrains.rd.ide.model.jbaInfoModel
import com.jetbrains.rd.platform.codeWithMe.jba.fromModel
import com.jetbrains.rd.platform.codeWithMe.jba.toModel
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.map
import com.jetbrains.rdserver.core.protocol

class BackendJbaInfoModelHost(private val session: ClientAppSession) {
    /**
     * This is a derived view of jbaAuthData, and it yields null when that data or its user is
     * null.
     */
    val userData: IPropertyView<JBAccountInfoService.JBAData?> = jbaInfoModel.jbaAuthData.map { it?.jbaUser?.fromModel() }

    val idToken: IPropertyView<String?> = jbaInfoModel.jbaAuthData.map { it?.idToken }

    /**
     * It has no backing field, so it is read from the session's protocol on every access. That is
     * why the initializers above can use it even though it is declared after them.
     */
    private val jbaInfoModel: JbaInfoModel
        get() = session.protocol.jbaInfoModel

    suspend fun getServiceConfiguration(): JBAccountInfoService.JbaServiceConfiguration? {
        return jbaInfoModel.getServiceConfiguration.startSuspending(Unit).fromModel()
    }

    suspend fun performLogin(
        loginMode: JBAccountInfoService.LoginMode,
        authProviderId: String?
    ): JBAccountInfoService.LoginResult {
        val params = LoginParams(loginMode.toModel(), authProviderId)
        return jbaInfoModel.performLogin.startSuspending(params).fromModel()
    }

    suspend fun getAvailableLicenses(productCode: String): JBAccountInfoService.LicenseListResult? {
        val params = GetLicensesParams(productCode)
        return jbaInfoModel.getAvailableLicenses.startSuspending(params).fromModel()
    }

    suspend fun issueTrialLicense(productCode: String, consentOptions: List<String>): JBAccountInfoService.LicenseListResult? {
        // The model constructor takes consent options before the product code, which is the
        // reverse of this method's parameter order.
        val params = IssueTrialLicenseParams(consentOptions, productCode)
        return jbaInfoModel.issueTrialLicense.startSuspending(params).fromModel()
    }

    suspend fun dryRunIssueTrialLicense(productCode: String): JBAccountInfoService.LicenseListResult? {
        // The dry run sends only the product code, reusing the license lookup parameter type.
        val params = GetLicensesParams(productCode)
        return jbaInfoModel.issueTrialLicenseDryRun.startSuspending(params).fromModel()
    }

    suspend fun recordAgreementAcceptance(
        productCode: String,
        documentName: String,
        acceptedVersion: Version
    ): JBAccountInfoService.AgreementAcceptanceResult? {
        val params = RecordAgreementAcceptanceParams(
            productCode,
            documentName,
            acceptedVersion.toString()
        )
        return jbaInfoModel.recordAgreementAcceptance.startSuspending(params).fromModel()
    }

    companion object {
        /**
         * Looks the host up as a service of the given session, not of the application.
         */
        fun getInstance(session: ClientAppSession): BackendJbaInfoModelHost = session.service<BackendJbaInfoModelHost>()
    }
}
