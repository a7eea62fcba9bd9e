// Stand-in for the com.qxq helper library (not served by any registry): base of the presenters.
package com.qxq.base;

public abstract class QxqBasePresenter<V> {
}
