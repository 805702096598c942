/*
 * Immutable value for CrashReport.Session.Device, created only through its nested Builder. The
 * Builder collects nine properties, rejects null strings as they are set, and refuses to build
 * until every property is present. Getters return the stored fields unchanged, and equals,
 * hashCode and toString are all derived from the same nine fields.
 */
package com.app.core;

import com.app.core.CrashReport.Session.Device;

final class DeviceInfo extends Device {
    private final int arch;
    private final String model;
    private final int cores;
    private final long ram;
    private final long diskSpace;
    private final boolean simulator;
    private final int state;
    private final String manufacturer;
    private final String modelClass;

    /**
     * Private, so instances come only from Builder.build(), which has already ensured that no
     * string argument is null.
     */
    private DeviceInfo(int arch, String model, int cores, long ram, long diskSpace, boolean simulator, int state, String manufacturer, String modelClass) {
        this.arch = arch;
        this.model = model;
        this.cores = cores;
        this.ram = ram;
        this.diskSpace = diskSpace;
        this.simulator = simulator;
        this.state = state;
        this.manufacturer = manufacturer;
        this.modelClass = modelClass;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public int getArch() {
        return arch;
    }

    @Override
    public int getCores() {
        return cores;
    }

    @Override
    public long getDiskSpace() {
        return diskSpace;
    }

    @Override
    public String getModel() {
        return model;
    }

    @Override
    public String getManufacturer() {
        return manufacturer;
    }

    @Override
    public String getModelClass() {
        return modelClass;
    }

    @Override
    public long getRam() {
        return ram;
    }

    @Override
    public boolean isSimulator() {
        return simulator;
    }

    @Override
    public String toString() {
        // Lists all nine fields in declaration order inside Device{...}, with string values
        // unquoted.
        return "Device{"
                + "arch=" + arch + ", "
                + "model=" + model + ", "
                + "cores=" + cores + ", "
                + "ram=" + ram + ", "
                + "diskSpace=" + diskSpace + ", "
                + "simulator=" + simulator + ", "
                + "state=" + state + ", "
                + "manufacturer=" + manufacturer + ", "
                + "modelClass=" + modelClass
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof Device) {
            Device that = (Device) o;
            // Compares through the other object's getters, so a different Device implementation
            // holding the same nine values is equal; the string equals calls cannot throw because
            // build() never leaves those fields null.
            return (this.arch == that.getArch())
                    && (this.model.equals(that.getModel()))
                    && (this.cores == that.getCores())
                    && (this.ram == that.getRam())
                    && (this.diskSpace == that.getDiskSpace())
                    && (this.simulator == that.isSimulator())
                    && (this.state == that.getState())
                    && (this.manufacturer.equals(that.getManufacturer()))
                    && (this.modelClass.equals(that.getModelClass()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Starts at 1 and, for each field in declaration order, multiplies by 1000003 and XORs in
        // that field's hash; adding, removing or reordering fields changes every hash and must be
        // mirrored in equals.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= this.arch;
        h$ *= 1000003;
        h$ ^= this.model.hashCode();
        h$ *= 1000003;
        h$ ^= this.cores;
        h$ *= 1000003;
        // Folds the long's high half into its low half, and the compound assignment keeps only the
        // low 32 bits, e.g. ram 0x100000002 gives 1 ^ 0x100000002 = 0x100000003, contributing 3.
        h$ ^= (this.ram >>> 32) ^ this.ram;
        h$ *= 1000003;
        h$ ^= (this.diskSpace >>> 32) ^ this.diskSpace;
        h$ *= 1000003;
        // Uses the same constants as Boolean.hashCode: 1231 for true, 1237 for false.
        h$ ^= this.simulator ? 1231 : 1237;
        h$ *= 1000003;
        h$ ^= this.state;
        h$ *= 1000003;
        h$ ^= this.manufacturer.hashCode();
        h$ *= 1000003;
        h$ ^= this.modelClass.hashCode();
        return h$;
    }

    /**
     * Properties are boxed so that null means not yet set; the string setters throw
     * NullPointerException at once rather than waiting for build().
     */
    static final class Builder extends Device.Builder {
        private Integer arch;
        private String model;
        private Integer cores;
        private Long ram;
        private Long diskSpace;
        private Boolean simulator;
        private Integer state;
        private String manufacturer;
        private String modelClass;

        /**
         * Each setter returns this for chaining, and calling one again overwrites the earlier
         * value.
         */
        @Override
        public Device.Builder setArch(int arch) {
            this.arch = arch;
            return this;
        }

        @Override
        public Device.Builder setModel(String model) {
            if (model == null) {
                throw new NullPointerException("Null model");
            }
            this.model = model;
            return this;
        }

        @Override
        public Device.Builder setCores(int cores) {
            this.cores = cores;
            return this;
        }

        @Override
        public Device.Builder setRam(long ram) {
            this.ram = ram;
            return this;
        }

        @Override
        public Device.Builder setDiskSpace(long diskSpace) {
            this.diskSpace = diskSpace;
            return this;
        }

        @Override
        public Device.Builder setSimulator(boolean simulator) {
            this.simulator = simulator;
            return this;
        }

        @Override
        public Device.Builder setState(int state) {
            this.state = state;
            return this;
        }

        @Override
        public Device.Builder setManufacturer(String manufacturer) {
            if (manufacturer == null) {
                throw new NullPointerException("Null manufacturer");
            }
            this.manufacturer = manufacturer;
            return this;
        }

        @Override
        public Device.Builder setModelClass(String modelClass) {
            if (modelClass == null) {
                throw new NullPointerException("Null modelClass");
            }
            this.modelClass = modelClass;
            return this;
        }

        @Override
        public Device build() {
            // Collects the name of every unset property, each preceded by a space, so one
            // exception reports them all; e.g. with only arch and state unset the message is
            // "Missing required properties: arch state".
            String missing = "";
            if (this.arch == null) {
                missing += " arch";
            }
            if (this.model == null) {
                missing += " model";
            }
            if (this.cores == null) {
                missing += " cores";
            }
            if (this.ram == null) {
                missing += " ram";
            }
            if (this.diskSpace == null) {
                missing += " diskSpace";
            }
            if (this.simulator == null) {
                missing += " simulator";
            }
            if (this.state == null) {
                missing += " state";
            }
            if (this.manufacturer == null) {
                missing += " manufacturer";
            }
            if (this.modelClass == null) {
                missing += " modelClass";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // Unboxing cannot meet null here because the checks above threw for any unset field.
            return new DeviceInfo(
                    this.arch,
                    this.model,
                    this.cores,
                    this.ram,
                    this.diskSpace,
                    this.simulator,
                    this.state,
                    this.manufacturer,
                    this.modelClass);
        }
    }

}
