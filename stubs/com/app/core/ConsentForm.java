// Stand-in for the consent form of Google's User Messaging Platform SDK (not served). The app only
// names the type (ConsentFormLoadListener); no form is ever loaded, so it has no members.
package com.app.core;

public interface ConsentForm {
}
