/*
 * Android IInterface declaring twelve callbacks, each able to throw RemoteException: seven take
 * only a Bundle, four take an int code with a Bundle, and one takes a List.
 */
package com.app.core;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface ICallbackService extends IInterface {

   void notifyBundleA(Bundle bundle) throws RemoteException;

   void notifyBundleB(Bundle bundle) throws RemoteException;

   void notifyCodeBundleA(int code, Bundle bundle) throws RemoteException;

   void notifyBundleC(Bundle bundle) throws RemoteException;

   void notifyBundleD(Bundle bundle) throws RemoteException;

   void notifyCodeBundleB(int code, Bundle bundle) throws RemoteException;

   void notifyCodeBundleC(int code, Bundle bundle) throws RemoteException;

   void notifyCodeBundleD(int code, Bundle bundle) throws RemoteException;

   void notifyBundleE(Bundle bundle) throws RemoteException;

   /**
    * The List is a raw type, so its element type is not checked at compile time.
    */
   void notifyList(List list) throws RemoteException;

   void notifyBundleF(Bundle bundle) throws RemoteException;

   void notifyBundleG(Bundle bundle) throws RemoteException;
}
