/*
 * Hosts the three login screens (password, SMS and CAS) as child fragments of one root and
 * switches between them, and sets up the title bar's optional register button. Each child gets
 * switch callbacks that call showFragmentExclusively on the sibling it should swap to, so the
 * children never reference each other directly. The screen shown first comes from PassManager: a
 * non-empty defaultLoginType string wins, otherwise the first entry of the configured loginTypes
 * decides.
 */
package com.evrario.pass.ui.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.res.strings.LoginType
import app.res.strings.PassManager
import com.evrario.pass.ui.PassTitleFragment
import com.evrario.pass.ui.R
import com.evrario.pass.ui.verify.IdentityVerifyFragment
import com.evrario.pass.ui.view.PassTitleBar

internal class LoginRootFragment : PassTitleFragment() {

    private lateinit var loginPwdFragment: LoginPwdFragment
    private lateinit var loginSmsFragment: LoginSmsFragment
    private lateinit var loginCasFragment: LoginCasFragment

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.lib_pass_fragment_login_root, container, false)

    override fun onTitleBarCreated(titleView: PassTitleBar) {
        super.onTitleBarCreated(titleView)
        with(PassManager) {
            // With registration enabled the right button opens IdentityVerifyFragment; otherwise
            // the bar is INVISIBLE, which hides it but keeps its layout space, unlike GONE.
            if (this.passUIConfig.registerEnable) {
                titleView.setRightButton(
                    getString(R.string.register_text), resources.getColor(
                        passUIConfig.registerEnableBtnColor
                    )
                )
                titleView.visibility = View.VISIBLE
                titleView.setLeftDrawable(0)
                titleView.setOnRightClickListener {
                    start(IdentityVerifyFragment.createInstance())
                }
            } else {
                titleView.visibility = View.INVISIBLE
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The switch lambdas read the lateinit fields only when invoked, so it is fine that
        // loginSmsFragment and loginCasFragment are not yet assigned when these lambdas are built.
        loginPwdFragment = LoginPwdFragment.createFragment()
            .apply {
                smsSwitchListener = {
                    //切换短信验证码登录
                    this@LoginRootFragment.showFragmentExclusively(loginSmsFragment)
                }
                casSwitchListener = {
                    this@LoginRootFragment.showFragmentExclusively(loginCasFragment)
                }
            }
        loginSmsFragment = LoginSmsFragment.newInstance().apply {
            passLoginCallback = {
                this@LoginRootFragment.showFragmentExclusively(loginPwdFragment)
            }
            casLoginCallback = {
                this@LoginRootFragment.showFragmentExclusively(loginCasFragment)
            }
        }
        loginCasFragment = LoginCasFragment.createFragment().apply {
            smsSwitchListener = {
                this@LoginRootFragment.showFragmentExclusively(loginSmsFragment)
            }
            passSwitchListener = {
                this@LoginRootFragment.showFragmentExclusively(loginPwdFragment)
            }
        }
        // Without a default login type, the first configured login type is shown
        val selectedPosition = if (PassManager.defaultLoginType.isNullOrEmpty()) {
            // This when needs no else, so LoginType has exactly these three cases; loginTypes must
            // be non-empty, because first() throws NoSuchElementException on an empty list.
            when (PassManager.passUIConfig.loginTypes.first()) {
                is LoginType.AccountPasswordLogin -> 0
                is LoginType.SmsLogin -> 1
                is LoginType.CasAccountPasswordLogin -> 2
            }
        } else {
            // Matching is exact and case-sensitive, so "sms" or any unknown value falls back to 0,
            // the password screen.
            when (PassManager.defaultLoginType) {
                "PASSWORD" -> 0
                "SMS" -> 1
                "CAS" -> 2
                else -> 0
            }
        }
        // selectedPosition indexes the fragments in the order they are passed here, so 0, 1 and 2
        // must stay aligned with password, SMS and CAS.
        addChildFragments(
            R.id.loginRootContainerFl,
            selectedPosition,
            loginPwdFragment,
            loginSmsFragment,
            loginCasFragment
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(): LoginRootFragment {
            return LoginRootFragment()
        }
    }

}
