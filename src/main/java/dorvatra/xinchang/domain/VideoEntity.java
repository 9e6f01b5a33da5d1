/*
 * A plain mutable holder for a video's id, title, file path, size and duration.
 */
package dorvatra.xinchang.domain;

public class VideoEntity {
	public int	ID;
	public String title;
	public String filePath;
	public int size;
	public int duration;

	public VideoEntity() {
	}

}
