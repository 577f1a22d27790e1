/*
 * Shows the user's stored ID card name, number and avatar. loadData asks the view model to fetch
 * base user info, and observeData fills the three views when that state reports success.
 */
package com.garrovia.chat.mine.ui.certification.view

import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Route
import com.garrovia.chat.common.base.BaseActivity
import com.garrovia.chat.common.extension.loadImage
import app.binding2.ProfileHeaderBinding
import app.user.UserInfoViewModel

@Route(path = "/mine/completeCertification")
class CompleteCertificationActivity : BaseActivity<ProfileHeaderBinding>() {

    /**
     * Activity-scoped view model; fetchUserBaseInfo fills its userBaseInfoData, which observeData
     * watches.
     */
    val viewModel by viewModels<UserInfoViewModel>()

    override fun initView() {}

    override fun createBinding() = ProfileHeaderBinding.inflate(layoutInflater)

    override fun loadData() {
        viewModel.fetchUserBaseInfo()
    }

    override fun observeData() {
        viewModel.userBaseInfoData.observeState(this) {
            onSuccess {
                binding.tvAgain.setText(it.idCardName)
                binding.tvReset.setText(it.idCardNumber)
                binding.avatarView.loadImage(it.idCardAvatar)
            }
        }
    }
}
