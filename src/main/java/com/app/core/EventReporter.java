/*
 * Process-wide event reporter: initialize builds one shared component from a Context, and get
 * returns the reporter that component holds, so initialize must run first. send stamps each event
 * with wall-clock and monotonic times, wraps its encoded payload and hands it to the scheduler
 * with a combined priority. newTransport builds a transport factory bound to this reporter and to
 * the destination's encodings and name.
 */
package com.app.core;

import android.content.Context;

import java.util.Collections;
import java.util.Set;

public class EventReporter implements EventSink {
   /**
    * Set once by initialize and read without a lock by get; volatile makes the fully built
    * component visible to other threads.
    */
   private static volatile ReporterComponent instance = null;
   private final Clock wallClock;
   private final Clock monotonicClock;
   private final Scheduler scheduler;
   private final EventStore store;

   EventReporter(Clock wallClock, Clock monotonicClock, Scheduler scheduler, EventStore store, Initializer initializer) {
      this.wallClock = wallClock;
      this.monotonicClock = monotonicClock;
      this.scheduler = scheduler;
      this.store = store;
      // The initializer runs as part of construction, before the reporter can be used.
      initializer.initialize();
   }

   private TaggedRecord buildEvent(EncodedEvent event) {
      return TaggedRecord.builder().setTimestamp(this.wallClock.getTime()).setSequence(this.monotonicClock.getTime()).setName(event.getBackendName()).setSourceType(new EncodedPayload(event.getEncoding(), event.encodePayload())).setPriority(event.getEvent().getCode()).build();
   }

   /**
    * Throws IllegalStateException until initialize has completed.
    */
   public static EventReporter get() {
      ReporterComponent component = instance;
      if (component != null) {
         return component.getReporter();
      } else {
         throw new IllegalStateException("Not initialized!");
      }
   }

   private static Set<Encoding> encodingsOf(Destination destination) {
      if (destination instanceof EncodedDestination) {
         return Collections.unmodifiableSet(((EncodedDestination)destination).getItems());
      } else {
         // Destinations that do not list encodings fall back to the single proto encoding.
         return Collections.singleton(Encoding.of("proto"));
      }
   }

   public static void initialize(Context context) {
      if (instance == null) {
         synchronized (EventReporter.class) {
            // Checked again under the lock so two racing first calls build only one component; the
            // Context passed by any later call is ignored.
            if (instance == null) {
               instance = ReporterComponentFactory.builder().setContext(context).build();
            }
         }
      }
   }

   @Override
   public void send(EncodedEvent event, ScheduleCallback callback) {
      this.scheduler.schedule(event.getPriority().withPriority(event.getEvent().getPriority()), this.buildEvent(event), callback);
   }

   public TransportFactory newTransport(Destination destination) {
      return new TransportFactoryImpl(encodingsOf(destination), DeliveryContext.builder().setName(destination.getName()).setExtras(destination.getExtras()).build(), this);
   }

   public EventStore getStore() {
      return this.store;
   }
}
