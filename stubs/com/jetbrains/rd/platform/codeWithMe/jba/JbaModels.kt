// Stand-in for the rd platform's account model converters (host code, not part of the plug-in).
@file:JvmName("JbaModelsKt")
package com.jetbrains.rd.platform.codeWithMe.jba

import com.intellij.ui.JBAccountInfoService
import com.jetbrains.rd.ide.model.*

fun JbaUserModel.fromModel() = JBAccountInfoService.JBAData(id, loginName, email)

fun JbaServiceConfigurationModel?.fromModel() = this?.let { JBAccountInfoService.JbaServiceConfiguration(it.accountUrl) }

fun JBAccountInfoService.LoginMode.toModel(): LoginModeModel = LoginModeModel.entries[ordinal]

fun LoginResultModel.fromModel(): JBAccountInfoService.LoginResult =
  jbaUser?.let { JBAccountInfoService.LoginResult.LoginSuccessful(it.fromModel()) }
  ?: JBAccountInfoService.LoginResult.LoginFailed(errorMessage ?: "")

fun LicenseListResultModel?.fromModel(): JBAccountInfoService.LicenseListResult? = this?.let {
  it.licenses?.let { licenses -> JBAccountInfoService.LicenseListResult.LicenseList(licenses) }
  ?: JBAccountInfoService.LicenseListResult.LoadFailed(it.errorMessage ?: "")
}

fun AgreementAcceptanceResultModel?.fromModel(): JBAccountInfoService.AgreementAcceptanceResult? = this?.let {
  it.errorMessage?.let { message -> JBAccountInfoService.AgreementAcceptanceResult.Failure(message) }
  ?: JBAccountInfoService.AgreementAcceptanceResult.Success
}
