/*
 * Stores one solver row's nonzero coefficients as a singly linked list threaded through three
 * parallel arrays, kept in ascending variable id order. Every walk starts at head and stops at -1
 * or after currentSize steps, so stale links past the live count are never followed. Slots freed
 * by remove are marked with id -1 and reused. tail and full track the highest slot handed out, and
 * the arrays double when no free slot is left. Each insert or removal also updates the variable's
 * usageInRowCount and its row registration through addToRow and removeFromRow.
 */
package solver;

import java.util.Arrays;

class ArrayLinkedVariables implements ArrayRow.Variables {
    /**
     * Coefficients whose magnitude is below 0.001 count as zero in update.
     */
    private static float EPSILON = 0.001f;
    int currentSize = 0;
    private int capacity = 8;
    private SolverVariable lastVariable = null;

    // Linked list of variable ids, next indices and values
    private int[] variableIds = new int[capacity];
    private int[] nextIndices = new int[capacity];
    private float[] values = new float[capacity];
    /**
     * head is the slot of the first list node, or -1 when the list is empty. tail is the highest
     * slot given out so far or, after a removal while full, the freed slot to reuse.
     */
    private int head = -1;
    private int tail = -1;
    /**
     * Set once tail reaches the last slot. From then on, new entries cannot take tail + 1 and must
     * find a freed slot or grow the arrays.
     */
    private boolean full = false;

    private final ArrayRow row;
    protected final Cache cache;

    ArrayLinkedVariables(ArrayRow arrayRow, Cache cache) {
        this.row = arrayRow;
        this.cache = cache;
    }

    @Override
    public final float remove(SolverVariable v, boolean removeFromDefinition) {
        if (lastVariable == v) {
            lastVariable = null;
        }
        int idx = head;
        if (idx == -1) {
            return 0;
        }
        int counter = 0;
        int prevIndex = -1;
        while (idx != -1 && counter < currentSize) {
            if (variableIds[idx] == v.id) {
                if (idx == head) {
                    head = nextIndices[idx];
                } else {
                    nextIndices[prevIndex] = nextIndices[idx];
                }
                if (removeFromDefinition) {
                    v.removeFromRow(row);
                }
                v.usageInRowCount--;
                currentSize--;
                // Marking the slot -1 lets later inserts find it when the arrays are full.
                variableIds[idx] = -1;
                // While full, pointing tail at the freed slot makes it the first choice for the
                // next insert.
                if (full) {
                    tail = idx;
                }
                // Returns the removed coefficient; an absent variable or an empty list gives 0.
                return values[idx];
            }
            prevIndex = idx;
            idx = nextIndices[idx];
            counter++;
        }
        return 0;
    }

    @Override
    public int size() {
        return currentSize;
    }

    @Override
    public SolverVariable getVariable(int index) {
        int nextIndex = head;
        int counter = 0;
        while (nextIndex != -1 && counter < currentSize) {
            if (counter == index) {
                // index counts list positions in id order, not array slots.
                return cache.indexedVariables[variableIds[nextIndex]];
            }
            nextIndex = nextIndices[nextIndex];
            counter++;
        }
        return null;
    }

    @Override
    public final void clear() {
        int nextIndex = head;
        int counter = 0;
        while (nextIndex != -1 && counter < currentSize) {
            // Only row registrations are undone here. Ids and values stay in the arrays and are
            // ignored once head is -1.
            SolverVariable variable = cache.indexedVariables[variableIds[nextIndex]];
            if (variable != null) {
                variable.removeFromRow(row);
            }
            nextIndex = nextIndices[nextIndex];
            counter++;
        }
        head = -1;
        tail = -1;
        full = false;
        currentSize = 0;
    }

    @Override
    public void invert() {
        int nextIndex = head;
        int counter = 0;
        while (nextIndex != -1 && counter < currentSize) {
            values[nextIndex] *= -1;
            nextIndex = nextIndices[nextIndex];
            counter++;
        }
    }

    @Override
    public float getVariableValue(int index) {
        int nextIndex = head;
        int counter = 0;
        while (nextIndex != -1 && counter < currentSize) {
            if (counter == index) {
                return values[nextIndex];
            }
            nextIndex = nextIndices[nextIndex];
            counter++;
        }
        return 0f;
    }

    @Override
    public float updateFromRow(ArrayRow arrayRow, boolean removeFromDefinition) {
        // Substitutes the definition of arrayRow.variable by scaling its coefficient here into
        // each term of that row. For example, with 2 for x here and a row for x holding 3 for y
        // and 1 for z, x is removed and update adds 6 for y and 2 for z.
        float value = get(arrayRow.variable);
        remove(arrayRow.variable, removeFromDefinition);

        Variables rowVariables = arrayRow.variables;
        int rowVariablesSize = rowVariables.size();
        for (int i = 0; i < rowVariablesSize; i++) {
            SolverVariable variable = rowVariables.getVariable(i);
            float amount = rowVariables.get(variable);
            update(variable, amount * value, removeFromDefinition);
        }
        return value;
    }

    @Override
    public final void add(SolverVariable variable, float value) {
        // A zero coefficient means the variable leaves the row, so add removes it instead of
        // storing 0.
        if (value == 0) {
            remove(variable, true);
            return;
        }
        int idx = head;
        // With no nodes, the entry goes into slot 0 as the only node.
        if (idx == -1) {
            head = 0;
            values[head] = value;
            variableIds[head] = variable.id;
            nextIndices[head] = -1;
            variable.usageInRowCount++;
            variable.addToRow(row);
            currentSize++;
            if (!full) {
                tail++;
                if (tail >= variableIds.length) {
                    full = true;
                    tail = variableIds.length - 1;
                }
            }
            return;
        }
        int prevIndex = -1;
        int counter = 0;
        while (idx != -1 && counter < currentSize) {
            if (variableIds[idx] == variable.id) {
                // An existing entry is overwritten, not summed, and its position and counts stay
                // unchanged.
                values[idx] = value;
                return;
            }
            // Because the list is sorted by id, prevIndex ends at the last node with a smaller id,
            // which is the node the new entry is linked after. A value of -1 means the entry
            // becomes the new head.
            if (variableIds[idx] < variable.id) {
                prevIndex = idx;
            }
            idx = nextIndices[idx];
            counter++;
        }
        int availableIndex = -1;
        // Slot choice uses tail + 1 while not full. When full, it uses tail if that slot was
        // freed, else a scan for any -1 slot, and only if none exists do the arrays grow.
        int nextAvailable = tail + 1;
        if (full) {
            if (variableIds[tail] == -1) {
                availableIndex = tail;
            } else {
                availableIndex = variableIds.length;
            }
        } else {
            availableIndex = nextAvailable;
        }
        if (availableIndex >= variableIds.length && currentSize < variableIds.length) {
            for (int i = 0; i < variableIds.length; i++) {
                if (variableIds[i] == -1) {
                    availableIndex = i;
                    break;
                }
            }
        }
        // Growing doubles capacity and gives the new entry the first new slot. For example, with 8
        // slots all in use, the entry goes to slot 8, capacity becomes 16 and tail ends at 8.
        if (availableIndex >= variableIds.length) {
            availableIndex = variableIds.length;
            capacity *= 2;
            full = false;
            tail = availableIndex - 1;
            values = (float[]) Arrays.copyOf(values, capacity);
            variableIds = (int[]) Arrays.copyOf(variableIds, capacity);
            nextIndices = (int[]) Arrays.copyOf(nextIndices, capacity);
        }
        variableIds[availableIndex] = variable.id;
        values[availableIndex] = value;
        if (prevIndex != -1) {
            nextIndices[availableIndex] = nextIndices[prevIndex];
            nextIndices[prevIndex] = availableIndex;
        } else {
            nextIndices[availableIndex] = head;
            head = availableIndex;
        }
        variable.usageInRowCount++;
        variable.addToRow(row);
        currentSize++;
        if (!full) {
            tail++;
        }
        // full is also set when the live count fills every slot, even if tail is below the end.
        if (currentSize >= variableIds.length) {
            full = true;
        }
        if (tail >= variableIds.length) {
            full = true;
            tail = variableIds.length - 1;
        }
    }

    @Override
    public final float get(SolverVariable v) {
        int idx = head;
        int counter = 0;
        while (idx != -1 && counter < currentSize) {
            if (variableIds[idx] == v.id) {
                return values[idx];
            }
            idx = nextIndices[idx];
            counter++;
        }
        return 0;
    }

    @Override
    public boolean contains(SolverVariable variable) {
        int idx = head;
        if (idx == -1) {
            return false;
        }
        int counter = 0;
        while (idx != -1 && counter < currentSize) {
            if (variableIds[idx] == variable.id) {
                return true;
            }
            idx = nextIndices[idx];
            counter++;
        }
        return false;
    }

    @Override
    public void divide(float value) {
        int idx = head;
        int counter = 0;
        while (idx != -1 && counter < currentSize) {
            // Each coefficient is divided in place; under float rules a divisor of 0 yields
            // infinite or NaN values.
            values[idx] /= value;
            idx = nextIndices[idx];
            counter++;
        }
    }

    @Override
    public void update(SolverVariable variable, float value, boolean removeFromDefinition) {
        // Unlike add, update sums into an existing coefficient and drops near-zero amounts. An
        // amount below 0.001 in magnitude changes nothing.
        if (value > -EPSILON && value < EPSILON) {
            return;
        }

        int idx = head;
        if (idx == -1) {
            head = 0;
            values[head] = value;
            variableIds[head] = variable.id;
            nextIndices[head] = -1;
            variable.usageInRowCount++;
            variable.addToRow(row);
            currentSize++;
            if (!full) {
                tail++;
                if (tail >= variableIds.length) {
                    full = true;
                    tail = variableIds.length - 1;
                }
            }
            return;
        }
        int prevIndex = -1;
        int counter = 0;
        while (idx != -1 && counter < currentSize) {
            if (variableIds[idx] == variable.id) {
                values[idx] += value;
                // A sum within 0.001 of zero is snapped to 0 and the node is unlinked. For
                // example, 0.5 plus -0.4995 leaves 0.0005, which is dropped.
                if (values[idx] > -EPSILON && values[idx] < EPSILON) {
                    values[idx] = 0;
                }
                if (values[idx] == 0) {
                    if (idx == head) {
                        head = nextIndices[idx];
                    } else {
                        nextIndices[prevIndex] = nextIndices[idx];
                    }
                    if (removeFromDefinition) {
                        variable.removeFromRow(row);
                    }
                    if (full) {
                        tail = idx;
                    }
                    variable.usageInRowCount--;
                    currentSize--;
                }
                return;
            }
            if (variableIds[idx] < variable.id) {
                prevIndex = idx;
            }
            idx = nextIndices[idx];
            counter++;
        }
        // New entries take a slot exactly as in add.
        int availableIndex = -1;
        int nextAvailable = tail + 1;
        if (full) {
            if (variableIds[tail] == -1) {
                availableIndex = tail;
            } else {
                availableIndex = variableIds.length;
            }
        } else {
            availableIndex = nextAvailable;
        }
        if (availableIndex >= variableIds.length && currentSize < variableIds.length) {
            for (int i = 0; i < variableIds.length; i++) {
                if (variableIds[i] == -1) {
                    availableIndex = i;
                    break;
                }
            }
        }
        if (availableIndex >= variableIds.length) {
            availableIndex = variableIds.length;
            capacity *= 2;
            full = false;
            tail = availableIndex - 1;
            values = (float[]) Arrays.copyOf(values, capacity);
            variableIds = (int[]) Arrays.copyOf(variableIds, capacity);
            nextIndices = (int[]) Arrays.copyOf(nextIndices, capacity);
        }
        variableIds[availableIndex] = variable.id;
        values[availableIndex] = value;
        if (prevIndex != -1) {
            nextIndices[availableIndex] = nextIndices[prevIndex];
            nextIndices[prevIndex] = availableIndex;
        } else {
            nextIndices[availableIndex] = head;
            head = availableIndex;
        }
        variable.usageInRowCount++;
        variable.addToRow(row);
        currentSize++;
        if (!full) {
            tail++;
        }
        if (tail >= variableIds.length) {
            full = true;
            tail = variableIds.length - 1;
        }
    }

    @Override
    public String toString() {
        String str = "";
        int idx = head;
        int counter = 0;
        // Lists each node in list order as its coefficient followed by its variable.
        while (idx != -1 && counter < currentSize) {
            str += " -> ";
            str += values[idx] + " : ";
            str += cache.indexedVariables[variableIds[idx]];
            idx = nextIndices[idx];
            counter++;
        }
        return str;
    }
}
