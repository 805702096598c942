/*
 * Supplies a particle count and the particle list for a given time.
 */
package com.app.core;

import java.util.List;

public interface ParticleSource
{
    int getCount();

    List<? extends com.github.shchurov.particleview.OooO00o> getParticles(double time);
}
