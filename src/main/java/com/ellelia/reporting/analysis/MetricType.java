package com.ellelia.reporting.analysis;

/**<p>
    <code>MetricType</code> describes a code metric: its id,
    short name, full name and description.
  </p>
 */
public class MetricType {

    public final int id;
    public final String shortName;
    public final String fullName;
    public final String description;
    private final static String _UNINITIALIZED = "Uninitialized";

    /**<p>Constructs metric type data for metric type
      </p>
      @param inId - generated id for metric type
      @param inShortName - metric short name
      @param inFullName - metric full name (can be the same as short name)
    */
    public MetricType(int inId, String inShortName, String inFullName) {
        // The description is left null, and toString then prints "description=null".
        this(inId, inShortName, inFullName, null);
    }

    /**<p>Constructs metric type data for metric type
      </p>
      @param inId - generated id for metric type
      @param inShortName - metric short name
      @param inFullName - metric full name (can be the same as short name)
      @param inDescription - human readable metric description
    */
    public MetricType(int inId, String inShortName, String inFullName, String inDescription) {
        this.id = inId;
        this.shortName = inShortName;
        this.fullName = inFullName;
        this.description = inDescription;
    }

    private MetricType() {
        this.id = -1;
        this.shortName = _UNINITIALIZED;
        this.fullName =  _UNINITIALIZED;
        this.description = _UNINITIALIZED;
    }
    
    /**
     * For example: "MetricType [id=3 shortName=LOC fullName=LOC description=null]".
     */
    public String toString() {
        return new StringBuffer(
            "MetricType [id=")
            .append(this.id)
            .append(" shortName=")
            .append(this.shortName)
            .append(" fullName=")
            .append(this.fullName)
            .append(" description=")
            .append(this.description)
            .append("]")
            .toString();
    }
}
