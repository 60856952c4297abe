/*
 * Declares an empty interface with no members.
 */
package kd.drp.dpa.report;

public interface TestCode {
}
