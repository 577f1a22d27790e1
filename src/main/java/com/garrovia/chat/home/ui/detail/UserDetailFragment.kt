/*
 * Renders a user's profile details from state held in a view model scoped to the host activity. On
 * each successful state it picks the level badge by gender and shows the verification icons. It
 * then rebuilds three tag lists (basic, gender/age and job) from the profile's baseinfo entries.
 * Any group whose list ends up empty has its title hidden, and the info container is hidden when
 * all three are empty. newInstance stores the uid in the arguments bundle, and this class does not
 * read it itself.
 */
package com.garrovia.chat.home.ui.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import an.UserDetailViewModel
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import com.garrovia.chat.common.base.BaseFragment
import com.garrovia.chat.common.extension.load
import com.garrovia.chat.common.util.AppToast
import app.resources.AppResources
import app.util.ClipboardUtil
import app.binding3.UserDetailBinding

class UserDetailFragment : BaseFragment<UserDetailBinding>() {

    companion object {
        /**
         * The uid is stored under the key "uid" in the fragment arguments.
         */
        fun newInstance(uid: String): UserDetailFragment {
            return UserDetailFragment().apply {
                arguments = bundleOf("uid" to uid)
            }
        }
    }

    /**
     * Gives the same instance the host activity holds, so the tag lists are shared across that
     * activity.
     */
    private val viewModel by activityViewModels<UserDetailViewModel>()


    override fun initView() {
    }

    override fun observeData() {
        // The block runs for each successful state emitted, after the state has been rebuilt from
        // the data.
        viewModel.state.observeState(this) {
            onSuccess { data ->
                // Level
                val showNobility = data.nobilityLevelIcon.isNotEmpty() && data.isMale
                if (showNobility) {
                    binding.ivLevel.load(data.nobilityLevelIcon)
                }
                // The chat icon is shown only for female profiles.
                binding.ivUserChat.visibility = if (!data.isMale) View.VISIBLE else View.GONE
                val showGoddess = data.goddessLevelIcon.isNotEmpty() && !data.isMale
                if (showGoddess) {
                    binding.ivLevel.load(data.goddessLevelIcon)
                }
                binding.tvLevel.visibility = if (showNobility || showGoddess) View.VISIBLE else View.GONE
                binding.ivLevel.visibility = if (showNobility || showGoddess) View.VISIBLE else View.GONE
                // An empty sign hides the whole sign view, but the text is still assigned below.
                if (data.sign.isEmpty()) {
                    binding.signView.visibility = View.GONE
                }
                binding.tvSign.text = data.sign
                // 真人认证
                binding.realPortraitIv.visibility = if (!data.isMale) View.VISIBLE else View.GONE

                // The real-portrait icon is shown only for female profiles, and each drawable is
                // chosen from its flag. realNameIv is left visible, showing whichever state
                // applies.
                binding.realPortraitIv.setImageResource(if (data.isRealPortrait) AppResources.Drawables.realPortraitOn else AppResources.Drawables.realPortraitOff)
                binding.realNameIv.setImageResource(if (data.isRealName) AppResources.Drawables.realNameOn else AppResources.Drawables.realNameOff)
                // User Info
                // based info...
                viewModel.basicItems.clear()
                // With basicItems above, all three lists are emptied first, so a repeated emission
                // does not append duplicate tags.
                viewModel.genderAgeItems.clear()
                viewModel.jobItems.clear()
                // The ID tag always comes first in the basic list. The action set on basicTags
                // copies ttno to the clipboard and shows a toast.
                data.ttno.let {ttno->
                    viewModel.basicItems.add("ID: $ttno")
                    binding.basicTags.setHomeIdAction {
                        ClipboardUtil.copy(context, ttno)// 复制内容到剪贴板
                        AppToast.show("最爱号复制成功")
                    }
                }
                // This makes the first gender/age tag; for example, a female aged 24 gives "女
                // 24岁".
                val gender = if (data.isMale) "男" else "女"
                viewModel.genderAgeItems.add("$gender ${data.age}岁")
                // Each entry is matched by a substring of its title, and titles that match none of
                // the checks are dropped. For example, location becomes "所在地: X" in the basic
                // tags, height and job add only their info, and annual income keeps its title
                // prefix.
                for (element in data.baseinfo) {
                    if (element.title.contains("所在地")) {
                        viewModel.basicItems.add("${element.title}: ${element.info}")
                    }
                    if (element.title.contains("身高")) {
                        viewModel.genderAgeItems.add(element.info)
                    }
                    if (element.title.contains("职业")) {
                        viewModel.jobItems.add(element.info)
                    }
                    if (element.title.contains("年收入")) {
                        viewModel.jobItems.add("${element.title}: ${element.info}")
                    }
                }
                // Tags are set only for a non-empty list; otherwise only the section title is
                // hidden.
                if (viewModel.basicItems.size > 0) {
                    binding.basicTags.setTags(viewModel.basicItems)
                } else {
                    binding.basicTitle.visibility = View.GONE
                }
                if (viewModel.genderAgeItems.size > 0) {
                    binding.ageTags.setTags(viewModel.genderAgeItems)
                } else {
                    binding.ageTitle.visibility = View.GONE
                }
                if (viewModel.jobItems.size > 0) {
                    binding.jobTags.setTags(viewModel.jobItems)
                } else {
                    binding.jobTitle.visibility = View.GONE
                }
                if (viewModel.basicItems.size == 0 && viewModel.genderAgeItems.size == 0 && viewModel.jobItems.size == 0) {
                    binding.infoContainer.visibility = View.GONE
                }
                // end based info
            }
        }
    }

    override fun initListener() {

    }

    /**
     * Inflates without attaching; the parent only supplies layout parameters.
     */
    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): UserDetailBinding {
        return UserDetailBinding.inflate(inflater, parent, false)
    }
}
