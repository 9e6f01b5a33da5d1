/*
 * Couples an int image id with a hint string; the only constructor demands both, and the setters
 * let either be swapped later.
 */
package dorvatra.xinchang.activity.shop.detail.model;

public class MultiStateData {

	private int imageResId;
	private String textHint;
	
	public MultiStateData(int imageResId, String textHint) {
		super();
		this.imageResId = imageResId;
		this.textHint = textHint;
	}

	public int getImageResId() {
		return imageResId;
	}
	public void setImageResId(int imageResId) {
		this.imageResId = imageResId;
	}
	public String getTextHint() {
		return textHint;
	}
	public void setTextHint(String textHint) {
		this.textHint = textHint;
	}
	
	
}
