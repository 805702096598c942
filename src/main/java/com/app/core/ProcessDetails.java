/*
 * Value object describing one process: its name, pid, an importance number and whether it is the
 * default process. Equality compares all four fields, and hashCode combines the same four, so
 * equal instances hash alike and can serve as set or map keys. toString lists each field by name.
 */
package com.app.core;

public final class ProcessDetails {
    private final int importance;
    private final boolean isDefaultProcess;
    private final int pid;

    private final String processName;

    /**
     * processName goes through Intrinsics.checkNotNullParameter before it is stored; pid and
     * importance are stored without range checks.
     */
    public ProcessDetails(String processName, int pid, int importance, boolean isDefaultProcess) {
        Intrinsics.checkNotNullParameter(processName, "processName");
        this.processName = processName;
        this.pid = pid;
        this.importance = importance;
        this.isDefaultProcess = isDefaultProcess;
    }

    public final int getImportance() {
        return this.importance;
    }

    public final int getPid() {
        return this.pid;
    }

    public final String getProcessName() {
        return this.processName;
    }

    public final boolean isDefaultProcess() {
        return this.isDefaultProcess;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof also rejects null, and because the class is final no subclass can break
        // symmetry.
        if (!(obj instanceof ProcessDetails)) {
            return false;
        }
        ProcessDetails processDetails = (ProcessDetails) obj;
        if (!Intrinsics.areEqual(this.processName, processDetails.processName) || this.pid != processDetails.pid || this.importance != processDetails.importance || this.isDefaultProcess != processDetails.isDefaultProcess) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Folds the fields as ((name * 31 + pid) * 31 + importance) * 31 + flag. Example: name
        // hash 1, pid 2, importance 3 and default true give ((31 + 2) * 31 + 3) * 31 + 1 = 31807.
        // Overflow wraps silently.
        int hashCode = ((((this.processName.hashCode() * 31) + this.pid) * 31) + this.importance) * 31;
        boolean defaultProcess = this.isDefaultProcess;
        int flag = defaultProcess ? 1 : 0;
        if (flag != 0) {
            flag = 1;
        }
        return hashCode + flag;
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ProcessDetails(processName=");
        sb.append(this.processName);
        sb.append(", pid=");
        sb.append(this.pid);
        sb.append(", importance=");
        sb.append(this.importance);
        sb.append(", isDefaultProcess=");
        sb.append(this.isDefaultProcess);
        sb.append(")");
        return sb.toString();
    }
}
