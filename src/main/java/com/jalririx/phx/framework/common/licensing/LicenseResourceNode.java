package com.jalririx.phx.framework.common.licensing;

import com.jalririx.phx.framework.common.node.PhxNode;

/**
 * This interface defines the License Resource Node.
 * 
 *
 */
public interface LicenseResourceNode extends PhxNode {

	/**
	 * Returns the code name of the product.
	 * 
	 * @return code name
	 */
	public String getCodeName();

	/**
	 * Returns the performance level of the product.
	 * 
	 * @return performance level
	 */
	public String getPerformanceLevel();

	/**
	 * Returns the hardware type.
	 * 
	 * @return hardware type
	 */
	public String getHardwareType();

	/**
	 * Returns scope level of licensed product.
	 * 
	 * @return scope level
	 */
	public String getScopeLevel();

	/**
	 * Returns the number of users.
	 * 
	 * @return number of users
	 */
	public String getUserCount();
}
