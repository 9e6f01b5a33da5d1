/*
 * Pairs one résumé entity with its photo list. Java serialization of it also needs that list and
 * its PhotoVo elements to be serializable.
 */
package dorvatra.xinchang.model;

import java.io.Serializable;
import java.util.List;

public class AppUserJobResumeSearchVo implements Serializable {

    private AppUserJobResumeVo entity;
    private List<PhotoVo> photoList;

    public AppUserJobResumeVo getEntity() {
        return entity;
    }

    public List<PhotoVo> getPhotoList() {
        return photoList;
    }
}
