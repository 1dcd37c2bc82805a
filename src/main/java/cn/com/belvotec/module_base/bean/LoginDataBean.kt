/*
 * Holds a login result: the user's record in DataBean, plus two flags on binding state. DataBean
 * can also turn its label list into one comma-joined string.
 */
package cn.com.belvotec.module_base.bean

/**
 *@Desc: 登录结果数据Bean
 */
class LoginDataBean(
    val data: DataBean,
    val isBind: Boolean,
    val isShowBindMobileView: Boolean

) : BaseBean() {
    /**
     * Being a data class, equality, hashCode and copy use all nineteen constructor fields; the
     * first four are val, while the rest are var and can be reassigned later.
     */
    data class DataBean(
        val userId: Int,
        val userName: String,
        val headImg: String,
        val userSign: String,
        var mobile: String,
        var wechat: String,
        var weibo: String,
        var qq: String,
        var inviteCode: String,
        var imIdentifier: String,
        var imUsersig: String,
        var token: String,
        var neteaseAccid: String,
        var neteaseToken: String,
        var lable: List<String>,
        var accessToken: String,
        var openId: String,
        var unionId: String,
        var unAuthHeadImg: String
    ) {

        // Joins the labels with commas; returns null when there are none
        fun getSelectLabel(): String? {
            val stringBuilder = StringBuilder()
            // An empty list takes the null return, not an empty string.
            if (lable != null && lable.size > 0) {
                for (item in lable) {
                    stringBuilder.append(item).append(",")
                }
                if (stringBuilder.isNotEmpty()) {
                    // Drops the trailing comma, so labels ["a","b"] build "a,b," and become "a,b".
                    stringBuilder.delete(stringBuilder.length - 1, stringBuilder.length)
                }
                return stringBuilder.toString()
            }
            return null
        }
    }
}
