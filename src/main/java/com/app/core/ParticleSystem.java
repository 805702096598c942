/*
 * Feeds particles to a particle view. spawnAt may be called from any thread, since taps wait in a
 * concurrent queue. Each getParticles call first ages and moves the live particles by dt, then
 * turns queued taps into bursts and returns the live list. Dead particles go back to a pool that
 * init reuses, and the live count is capped at 3000.
 */
package com.app.core;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Random;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class ParticleSystem implements ParticleSource {
    private final ArrayList<Particle> particles = new ArrayList<>();

    public static final Companion Companion = new Companion(null);

    private final ConcurrentLinkedQueue<PointF> pendingSpawns = new ConcurrentLinkedQueue<>();

    private final Random random = new Random();

    private final ParticlePool pool = new ParticlePool();

    private Particle createParticle(float f, float f2) {
        // Each velocity component gets a random sign times a random fraction: up to 500 for the
        // first two and up to 10 for the third. The nextInt(16) value and the 2 pass to init
        // unchanged.
        float signedRnd = (random.nextBoolean() ? 1 : -1) * 500, y1 = signedRnd * random.nextFloat();
        float signedRnd2 = (random.nextBoolean() ? 1 : -1) * 500, y2 = signedRnd2 * random.nextFloat();
        float signedRnd3 = (random.nextBoolean() ? 1 : -1) * 10, y3 = signedRnd3 * random.nextFloat();
        return this.pool.obtain(f, f2, random.nextInt(16), y1, y2, y3, 2);
    }

    private void spawnParticles() {
        while (this.pendingSpawns.size() > 0) {
            PointF tap = this.pendingSpawns.poll();
            // Bursts are capped by the room left: with 2950 live particles a tap adds 50, and at
            // 3000 it adds none. 3000 matches getCount.
            int count = Math.min(100, 3000 - this.particles.size());
            for (int i = 0; i < count; i++) {
                Particle x = createParticle(tap.x, tap.y);
                this.particles.add(x);
            }
        }
    }

    private void updateParticles(double dt) {
        int i = 0;
        while (i < this.particles.size()) {
            Particle p = this.particles.get(i);
            Intrinsics.checkNotNullExpressionValue(p, "particles[i]");
            Particle it = p;
            it.setLife(it.getLife() - dt);
            if (it.getLife() < 0) {
                this.particles.remove(i);
                this.pool.recycle(it);
                // Removal shifts the next particle into slot i, and the i-- undoes the following
                // i++ so that particle is not skipped.
                i--;
            } else {
                it.setX(it.getX() + ((float) (it.getVx() * dt)));
                it.setY(it.getY() + ((float) (it.getVy() * dt)));
                it.setZ(it.getZ() + ((float) (it.getVz() * dt)));
                // Alpha stays 1 until life drops below 0.4, then fades linearly; at life 0.2 it is
                // 0.5.
                it.setAlpha(Math.min(1.0f, (float) (it.getLife() / 0.4d)));
            }
            i++;
        }
    }

    @Override
    public List<com.github.shchurov.particleview.Particle> getParticles(double dt) {
        // Updating before spawning means new particles are not aged or moved in the frame they
        // appear.
        updateParticles(dt);
        spawnParticles();
        return (List<com.github.shchurov.particleview.Particle>) (List<?>) this.particles;
    }

    /** Queues a tap point; the next getParticles call adds its burst there. */
    public void spawnAt(float x, float y) {
        this.pendingSpawns.add(new PointF(x, y));
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    @Override
    public int getCount() {
        return 3000;
    }

    private final class ParticlePool {
        private Queue<Particle> freeList = new LinkedList();

        public ParticlePool() {
        }

        public final Particle obtain(float f, float f2, int i, float f3, float f4, float f5, double d) {
            Particle p = this.freeList.poll();
            if (p == null) {
                p = new Particle();
            }
            p.init(f, f2, i, f3, f4, f5, d);
            return p;
        }

        public final void recycle(Particle p) {
            Intrinsics.checkNotNullParameter(p, "p");
            this.freeList.add(p);
        }
    }
}
