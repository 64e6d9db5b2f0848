/*
 * Declares one callback that passes a ViewLayout to implementers as a header.
 */
package com.ur.swing.extensible;

public interface ApplicationStateVisualization {

	void setHeader(ViewLayout viewLayout);

}
