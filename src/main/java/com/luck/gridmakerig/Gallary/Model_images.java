package com.luck.gridmakerig.Gallary;

import java.util.ArrayList;

/**
 * One gallery folder: its name and the file paths of its images.
 */
public class Model_images {
    private final String str_folder;
    private final ArrayList<String> al_imagepath = new ArrayList<>();

    public Model_images(String folder) {
        this.str_folder = folder;
    }

    public String getStr_folder() {
        return str_folder;
    }

    public ArrayList<String> getAl_imagepath() {
        return al_imagepath;
    }
}
