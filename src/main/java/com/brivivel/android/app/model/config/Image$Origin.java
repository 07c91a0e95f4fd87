package com.brivivel.android.app.model.config;

import java.io.Serializable;

public class Image$Origin implements Serializable {

    public String cropUrl;
}
