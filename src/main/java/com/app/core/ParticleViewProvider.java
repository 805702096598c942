/*
 * Declares one getter that returns an object from the particleview library.
 */
package com.app.core;

public interface ParticleViewProvider {
    com.github.shchurov.particleview.OooO0OO getParticleView();
}
