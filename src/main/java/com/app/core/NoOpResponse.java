/*
 * Shared singleton MultiValueMap built over EmptyMaps.empty(); the private constructor prevents
 * any other instance.
 */
package com.app.core;

class NoOpResponse extends MultiValueMap<Object, Object> {

   static final NoOpResponse INSTANCE = new NoOpResponse();


   private NoOpResponse() {
      super(EmptyMaps.empty(), 0, null);
   }
}
