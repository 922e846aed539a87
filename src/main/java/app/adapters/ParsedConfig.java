/*
 * Value object for one parsed configuration: a timestamp, a data payload, state, a minimum and
 * maximum value, and a count. The constructor sets each final field once.
 */
package app.adapters;

import androidx.work.n_2;

import state.StateData;

public final class ParsedConfig {

  public final long timestamp;
  public final n_2 data;

  public final StateData state;

  public final double minValue;

  public final double maxValue;

  public final int count;

  public ParsedConfig(
      long timestamp, n_2 data,
      StateData state,
      double minValue, double maxValue, int count) {
    this.timestamp = timestamp;
    this.data = data;
    this.state = state;
    this.minValue = minValue;
    this.maxValue = maxValue;
    this.count = count;
  }

}
