package dorvatra.xinchang.customview.psdkeyboard;

/**
 * The implementer receives the whole entered password as a plain String.
 */
public interface OnPasswordInputFinish {
	/**
	 * 密码输入完毕事件
	 *
	 * @param pass 输入的密码
	 */
	void inputFinish(String pass);
}
