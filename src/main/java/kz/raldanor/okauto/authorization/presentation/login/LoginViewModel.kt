package kz.raldanor.okauto.authorization.presentation.login

import androidx.lifecycle.ViewModel
import kz.raldanor.okauto.authorization.domain.entity.VerificationPayload
import kz.raldanor.okauto.authorization.domain.usecase.SendOtpUseCase
import kz.raldanor.okauto.core.ResourceManager

/**
 * The login screen's view model. No screen of the app reads a member of it yet, so it holds only
 * what the authorization module hands it.
 */
class LoginViewModel(
    private val onOtpSent: (VerificationPayload) -> Unit,
    private val onLoginCloseClicked: () -> Unit,
    private val sendOtpUseCase: SendOtpUseCase,
    private val resourceManager: ResourceManager
) : ViewModel()
