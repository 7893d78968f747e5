package com.gm99.newseal;

import android.support.v4.content.FileProvider;

public class GameFileProvider extends FileProvider {
}
