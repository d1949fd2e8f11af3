/*
 * A texture loaded from a file that also carries an integer index fixed at construction.
 */
package com.dorrivan.game;

import com.badlogic.gdx.graphics.Texture;

public class TextureItem extends Texture {
  private int index;

    public TextureItem(String sourceFile, int index) {
        super(sourceFile);
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
