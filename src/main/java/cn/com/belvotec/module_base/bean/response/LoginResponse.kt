package cn.com.belvotec.module_base.bean.response

/**
 * 登录返回数据
 *
 * Read field by field by PreferenceHelper.setLoginData(LoginResponse); data is null when the
 * login failed.
 */
class LoginResponse(val data: DataBean?) : BaseResponse() {

    class DataBean(
        val userId: Int,
        val token: String?,
        val userName: String?,
        val headImg: String?,
        /** 标签，保存时取其 toString() */
        val selectLabel: Any?,
        val inviteCode: String?,
        val mobile: String?,
        val wechat: String?,
        val qq: String?,
        val weibo: String?,
        val imIdentifier: String?,
        val imUsersig: String?,
        val unAuthHeadImg: String?
    )
}
