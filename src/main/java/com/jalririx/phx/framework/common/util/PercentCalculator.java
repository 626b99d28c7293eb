package com.jalririx.phx.framework.common.util;

/**
 * This class is used to count progress, and can update the percent of current progress for a process,
 * the process maybe two phases or more. <code>updatePercent</code> is used to update percent.
 * <p>
 * The class is created by the method <code>PercentCalculator(int totalSteps)</code>, the
 * parameter <code>totalSteps</code>is aggregate sum of steps in every phase.
 */
public class PercentCalculator {
    private int totalSteps; // aggregate sum of steps in every phase
    private int currentStep; // accumulate current step
    /**
     * Construct an instance of PercentCalculator.
     * 
     * @param totalSteps
     *            the aggregate sum of steps in all phase
     */
    public PercentCalculator(int totalSteps) {
	this.totalSteps = totalSteps;
	this.currentStep = 0;
    }

    /**
     * Update the percent of the process progress, the step is increased by 1.
     * @return <code>int</code> the current percent after updating.
     */
    public int updatePercent() {
	return updatePercent(1);
    }
    
    /**
     * Update the percent of the process progress, the step is increased by 
     * <code>stepIncrement</code>.
     * 
     * @param stepIncrement
     *            the step unit
     * 
     * @return <code>int</code> the current percent after updating.
     * 
     */
    public int updatePercent(int stepIncrement) {
    	this.currentStep += stepIncrement;    
    	// The step is clamped to the range 0 to totalSteps, so a negative increment cannot push
    	// progress below 0%.
    	this.currentStep = Math.max(this.currentStep, 0);
    	this.currentStep = Math.min(this.currentStep, this.totalSteps);
    	// Integer division rounds down; e.g. 1 of 3 steps gives 33. A totalSteps of 0 throws
    	// ArithmeticException.
    	return ((100 * this.currentStep) / this.totalSteps);
    }
}
