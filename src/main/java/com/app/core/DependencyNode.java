/*
 * Resolves one position in a layout dependency graph. Each node records a target node and an
 * offset, and registers itself as a dependent of that target. On resolve(), once its inputs are
 * resolved, it turns them into an anchor node (resolvedTarget) plus resolvedOffset, then notifies
 * its own dependents so resolution spreads outward. The type field picks the rule: direct offset,
 * centering between two targets, matching two targets, chain (skipped), or barrier (handed to the
 * owner's layout dimension). draw() turns the resolved result into either a solver variable value
 * or an equality against another owner's variable.
 */
package com.app.core;

public class DependencyNode extends ResolvableBase {
    int type = UNN;

    DependencyNode target;

    DependencyNode resolvedTarget;
    float resolvedOffset;
    float computedValue;
    /**
     * Local offset added to the target's resolvedOffset; it is overwritten from dimension whenever
     * a dimension is set.
     */
    float offset;

    private ClampedValue dimension = null;
    private int dimensionMultiplier = 1;

    private ClampedValue secondaryDimension = null;
    private int secondaryMultiplier = 1;

    private DependencyNode chainTarget;
    private float chainOffset;

    Owner owner;


    public DependencyNode(Owner owner) {
        this.owner = owner;
    }

    public void connect(DependencyNode target, int offset) {
        this.target = target;
        this.offset = offset;
        this.target.addDependency(this);
    }

    @Override
    public void resolve() {
        if (state == RESOLVED) {
            return;
        }

        // Chain nodes are not resolved here
        if (type == CHN) {
            return;
        }

        // Depending on our type, if we have a dimension value matching,
        // we will immediately resolve our position
        if (dimension != null) {
            if (dimension.state != RESOLVED) {
                return;
            }
            // Dimension-driven offset: a multiplier of -1 and a resolved value of 40 give an
            // offset of -40. An unresolved dimension makes resolve() return and wait for a later
            // call.
            offset = dimensionMultiplier * dimension.value;
        }
        if (secondaryDimension != null) {
            if (secondaryDimension.state != RESOLVED) {
                return;
            }
            chainOffset = secondaryMultiplier * secondaryDimension.value;
        }

        // Direct is resolved when its target has been itself resolved.
        if ((type == DIR) && (target == null || target.state == RESOLVED)) {
            // A direct node with no target anchors to itself at its own offset. Otherwise it
            // inherits the target's anchor and adds its offset, so a target at 100 plus an offset
            // of 8 gives 108.
            if (target == null) {
                resolvedTarget = this;
                resolvedOffset = offset;
            } else {
                resolvedTarget = target.resolvedTarget;
                resolvedOffset = target.resolvedOffset + offset;
            }
            notifyDependents();
            return;
        }

        // Center is resolved when its target and its chain target's target are resolved.
        if ((type == CEN) && (target != null && target.state == RESOLVED)) {
            if (chainTarget != null && chainTarget.target != null && chainTarget.target.state == RESOLVED) {
                Painter.beginPass();
                DependencyNode A = target;
                DependencyNode C = chainTarget.target;
                resolvedTarget = A.resolvedTarget;
                chainTarget.resolvedTarget = C.resolvedTarget;

                Owner parent = owner;
                // Right and bottom sides measure from the opposite end
                boolean reversed = parent.anchorSide == Owner.Side.RIGHT || parent.anchorSide == Owner.Side.BOTTOM;
                float distance;
                if (reversed) {
                    distance = A.resolvedOffset - C.resolvedOffset;
                } else {
                    distance = C.resolvedOffset - A.resolvedOffset;
                }
                float availableSpace;
                float size;
                if (parent.anchorSide == Owner.Side.LEFT || parent.anchorSide == Owner.Side.RIGHT) {
                    // Free space is the distance between the two targets minus the owner's own
                    // size along the axis; the bias then splits that space.
                    availableSpace = distance - parent.layoutDimension.getHorizontalSize();
                    size = owner.layoutDimension.horizontalBias;
                } else {
                    availableSpace = distance - parent.layoutDimension.getVerticalSize();
                    size = owner.layoutDimension.verticalBias;
                }

                int AMcomputedX = 0;
                int ownMargin = owner.getMargin();
                int CMcomputedX = chainTarget.owner.getMargin();
                if (owner.getParent() == chainTarget.owner.getParent()) {
                    // When both owners share a parent, the bias is forced to 0.5 and both margins
                    // are dropped. With anchorSide LEFT, targets at 0 and 200 and a horizontal
                    // size of 100, this gives resolvedOffset 50 and chainTarget.resolvedOffset
                    // 150.
                    size = 0.5f;
                    CMcomputedX = 0;
                } else {
                    AMcomputedX = ownMargin;
                }

                // In the other case, the owner's margin and the chain owner's margin both come off
                // the free space before the bias split.
                float total = availableSpace - AMcomputedX - CMcomputedX;
                if (reversed) {
                    chainTarget.resolvedOffset = chainTarget.target.resolvedOffset + CMcomputedX + total * size;
                    resolvedOffset = target.resolvedOffset - AMcomputedX - total * (1 - size);
                } else {
                    resolvedOffset = target.resolvedOffset + AMcomputedX + total * size;
                    chainTarget.resolvedOffset = chainTarget.target.resolvedOffset - CMcomputedX - total * (1 - size);
                }

                // This one call writes offsets for both this node and chainTarget, so both notify
                // their dependents.
                notifyDependents();
                chainTarget.notifyDependents();
                return;
            }
        }

        // Match is resolved when its two targets are resolved.
        if ((type == MIX) && (target != null && target.state == RESOLVED)) {
            if (chainTarget != null && chainTarget.target != null && chainTarget.target.state == RESOLVED) {
                Painter.beginPass();
                DependencyNode A = target;
                DependencyNode C = chainTarget.target;
                resolvedTarget = A.resolvedTarget;
                chainTarget.resolvedTarget = C.resolvedTarget;

                // Match keeps each side's own offset from its target instead of splitting space; A
                // at 10 with an offset of 4 gives 14.
                resolvedOffset = A.resolvedOffset + offset;
                chainTarget.resolvedOffset = C.resolvedOffset + chainTarget.offset;

                notifyDependents();
                chainTarget.notifyDependents();
                return;
            }
        }

        // Barrier hands over to its owner's layout dimension
        if (type == BRR) {
            // No offset is set and no dependents are notified here; the owner's layout dimension
            // does the work each time resolve() reaches a barrier.
            owner.layoutDimension.applyDimension();
        }

    }

    @Override
    public void reset() {
        super.reset();
        target = null;
        offset = 0;
        dimension = null;
        dimensionMultiplier = 1;
        secondaryDimension = null;
        secondaryMultiplier = 1;
        resolvedTarget = null;
        resolvedOffset = 0;
        computedValue = 0;
        chainTarget = null;
        chainOffset = 0;
        type = UNN;
    }

    void draw(Painter Painter) {
        SolverVariable variable = this.owner.getSolverVariable();

        // Without an anchor the offset is absolute. Adding 0.5 before the int cast rounds
        // non-negative values to the nearest integer, so 12.6 becomes 13.
        if (resolvedTarget == null) {
            Painter.drawSolverVariable(variable, (int)(resolvedOffset + 0.5f));
        } else {
            // With an anchor, the variable is tied to the anchor owner's index at the rounded
            // offset.
            Painter.addEquality(variable, Painter.getOwnerIndex(this.resolvedTarget.owner), (int)(resolvedOffset+0.5f), 6);
        }
    }

    public void connectWithType(int type, DependencyNode target, int offset) {
        this.type = type;
        this.target = target;
        this.offset = offset;
        // target must be non-null, because it is dereferenced to register this node as its
        // dependent.
        this.target.addDependency(this);
    }

    public void connectDimension(DependencyNode target, int multiplier, ClampedValue dimension) {
        this.target = target;
        this.target.addDependency(this);
        this.dimension = dimension;
        this.dimensionMultiplier = multiplier;
        // Registers this node with both the target and the dimension, since resolve() waits on
        // both.
        this.dimension.addDependency(this);
    }

    public void resolveTo(DependencyNode node, float offset) {
        // Acts only when the node is unresolved or the anchor or offset actually changes; a repeat
        // call with the same values does nothing.
        if (state == UNRESOLVED || (resolvedTarget != node || resolvedOffset != offset)) {
            resolvedTarget = node;
            resolvedOffset = offset;
            if (state == RESOLVED) {
                onTargetChanged();
            }
            notifyDependents();
        }
    }

    public void setChainTarget(DependencyNode target, float offset) {
        this.chainTarget = target;
        this.chainOffset = offset;
    }

    public void setChain(DependencyNode target, int multiplier, ClampedValue dimension) {
        this.chainTarget = target;
        // Unlike setChainTarget, this leaves chainOffset to resolve(), which derives it from the
        // secondary dimension; no dependency is registered.
        this.secondaryDimension = dimension;
        this.secondaryMultiplier = multiplier;
    }

    public void connectToParent() {
        Owner parent = owner.getParent();
        if (parent == null) {
            return;
        }
        // A mutual parent link marks both this node and the parent's start node as CHN, so
        // resolve() skips both.
        if (parent.getParent() == owner) {
            this.type = CHN;
            parent.getStartNode().type = CHN;
        }
        int margin = owner.getMargin();
        if (owner.anchorSide == Owner.Side.RIGHT || owner.anchorSide == Owner.Side.BOTTOM) {
            // Right and bottom sides measure the other way, so a margin of 16 becomes -16.
            margin = -margin;
        }
        connect(parent.getStartNode(), margin);
    }

    @Override
    public String toString() {
        String result = null;
        if (state == RESOLVED) {
            if (resolvedTarget == this) {
                result = "[" + owner +
                        ", RESOLVED: " + resolvedOffset + "]  type: " + typeName(type);
            } else {
                result = "[" + owner +
                        ", RESOLVED: " + resolvedTarget + ":" + resolvedOffset + "] type: " + typeName(type);
            }
        } else {
            result = "{ " + owner + " UNRESOLVED} type: " + typeName(type);
        }
        return result;
    }

    public float getResolvedOffset() {
        return resolvedOffset;
    }

    static final int UNRESOLVED = 0;
    static final int RESOLVED = 1;

    static final int UNN = 0;
    static final int DIR = 1;
    static final int CEN = 2;
    static final int MIX = 3;
    static final int CHN = 4;
    static final int BRR = 5;

    String typeName(int type) {
        if (type == DIR) { return "DIRECT"; }
        if (type == CEN) { return "CENTER"; }
        if (type == MIX) { return "MATCH"; }
        if (type == CHN) { return "CHAIN"; }
        if (type == BRR) { return "BARRIER"; }
        return "UNCONNECTED";
    }

    public void setType(int type) {
        this.type = type;
    }
}
