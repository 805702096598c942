/*
 * Unbounded single-producer single-consumer queue built from a chain of equal-length arrays. offer
 * writes into the producer's array. When the slots ahead are still occupied, it allocates a new
 * array, puts the element there and leaves a JUMP marker plus a link in the old array. poll takes
 * elements from the consumer's array and follows the link on reaching JUMP. Each side writes only
 * its own index, using ordered lazy stores. Only one offering thread and one polling thread may
 * use it at a time.
 */
package com.app.core;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Single Producer Single Consumer Resizable Array Queue.
 * 数组写满时新建一个同样大小的数组，并链接到当前数组上。
 * This implementation is wait free.
 * @param <T>
 *            Type of the element
 */
public final class SpscArrayQueue<T> implements TaskQueue
{

    /**
     * Upper bound on the look-ahead step, read from a system property with a default of 4096.
     */
    static final int sMaxLookAheadStep = Integer.getInteger("jctools.spsc.max.lookahead.step", 4096);

    /**
     * 跳转标记：消费者遇到它时转到下一个数组
     */
    private static final Object JUMP = new Object();
    /**
     * 生产者索引
     */
    final AtomicLong producerIndex = new AtomicLong();
    /**
     * 消费者索引
     */
    final AtomicLong consumerIndex = new AtomicLong();
    /**
     * 生产者前瞻步长
     */
    int mProducerLookAhead;
    /**
     * 生产者限制
     */
    long mProducerLookAheadLimit;

    /**
     * 生产者掩码
     */
    final int mProducerMask;
    /**
     * 存放向队列中添加的对象
     */
    AtomicReferenceArray<Object> producerBuffer;


    /**
     * 消费者掩码
     */
    final int mConsumerMask;

    /*
     * 消费者原子数组
     */
    AtomicReferenceArray<Object> consumerBuffer;

    public SpscArrayQueue(int capacity)
    {
        /**
         * 容量取2的幂，便于用掩码计算下标
         */
        int actualCapacity = PowerOfTwo.roundUpToPowerOfTwo(Math.max(8, capacity));
        // 初始化生产者
        AtomicReferenceArray<Object> buffer4Rpode = producerBuffer = new AtomicReferenceArray<Object>(actualCapacity + 1);
        // The array has one slot past the mask range, reserved for the link to the next array;
        // capacity 10 rounds to 16, giving 17 slots and mask 15.
        mProducerMask = actualCapacity - 1;
        setLookAheadStep(actualCapacity);
        // 初始化消费者
        consumerBuffer = buffer4Rpode;
        mConsumerMask = mProducerMask;
        // Below this index the producer writes without checking slots; with mask 15 it starts at
        // 14.
        mProducerLookAheadLimit = mConsumerMask - 1;

        /**
         *   设置生产索引为0
         */
        soProducerIndex(0L);
    }

    /**
     * 取出链接的下一个数组，并清除该链接
     */
    private AtomicReferenceArray<Object> nextArray(AtomicReferenceArray<Object> buffer, int index)
    {
        int  buffer4s = toArrayIndex(index);
        /**
         * 在  buffer4s  位移设置为null
         */
        AtomicReferenceArray<Object> oldBuffer = (AtomicReferenceArray<Object>) lvElement(buffer, buffer4s);
        soElement(buffer, buffer4s, null);
        return oldBuffer;
    }

    /**
     * 切换到下一个数组后取出元素
     * @param buffer            下一个数组
     * @param index             实际要去访问它的index
     * @param mask              掩码
     * @return
     */
    @SuppressWarnings("unchecked")
    private T pollSlow(AtomicReferenceArray<Object> buffer, long index, int mask)
    {
        final AtomicReferenceArray<Object> nextBuffer = buffer;
        consumerBuffer = nextBuffer;
        final int mConsumerMask = mask;

        /**
         * 得到真实的index
         */
        int buffer4s = calcElementIndex(index, mConsumerMask);
        // The same masked index is valid here because resize stored the element at that slot and
        // every array shares one length and mask. A null leaves the index unchanged, so the next
        // poll retries in this array.
        final Object e = lvElement(nextBuffer, buffer4s);
        if (e != null)
        {
            soElement(nextBuffer, buffer4s, null);
            soConsumerIndex(index + 1);
        }
        return (T) e;
    }

    /**
     * 新建一个数组并链接到当前数组
     * @param buffer
     * @param producerIndex
     * @param mask 元素在数组中的位置
     * @param e
     * @param offset 新的前瞻上限偏移量
     */
    private void resize(AtomicReferenceArray<Object> buffer, long producerIndex, int mask, T e, long offset)
    {
        final int mProducerMask = buffer.length();
        /**
         * 重新要创建一个newBuffer 长度与buffer的长度一样
         */
        AtomicReferenceArray<Object> newBuffer = new AtomicReferenceArray<Object>(mProducerMask);
        producerBuffer = newBuffer;
        // offer passes the mask as offset, so with mask 15 and index 20 the limit becomes 34,
        // letting indices 21 to 33 skip slot checks.
        mProducerLookAheadLimit = (producerIndex + offset) - 1;


        // The element and the link are stored before JUMP is published, so a consumer that sees
        // JUMP finds both; the producer index is advanced last.
        soElement(newBuffer, mask, e);// 在其中某一个位移上插入e
        linkOldToNew(buffer, newBuffer);

        soElement(buffer, mask, JUMP);
        /**
         * 设置生产者索引加一
         */
        soProducerIndex(producerIndex + 1L);
    }

    private boolean offerNormal(AtomicReferenceArray<Object> buffer, T e, long producerIndex, int mask)
    {
        soElement(buffer, mask, e);
        soProducerIndex(producerIndex + 1L);
        return true;
    }

    /**
     * {@inheritDoc} <br>
     * <p>
     * This implementation is correct for single producer thread use only.
     */
    @Override
    public boolean offer(Object e)
    {
    	 if(null == e)
         {
             throw new NullPointerException("Null is not a valid element");
         }
    	 
        /**
         * 生产者  存放的就是添加对象的队列
         */
        final AtomicReferenceArray<Object> buffer = producerBuffer;
        /**
         * 生产者索引与mask相与得到实际元素在数组中的坐标
         */
        final long index = getProducerIndex();
        final int mask = mProducerMask;
        final int buffer4 = calcElementIndex(index, mask);

        if (index < mProducerLookAheadLimit)
        {
            return offerNormal(buffer, (T)e, index, buffer4);
        }

        // 超出前瞻上限：检查前方的槽位是否为空
        final int lookAheadStep = mProducerLookAhead;
        // Example: mask 15, step 4 and index 14 check slot 2; if the consumer has emptied it, the
        // limit becomes 17.
        if (null == lvElement(buffer, calcElementIndex(index + lookAheadStep, mask)))
        {
            mProducerLookAheadLimit = index + lookAheadStep - 1; // joy, there's plenty of room
            return offerNormal(buffer, (T)e, index, buffer4);
        }
        else if (null == lvElement(buffer,calcElementIndex(index + 1,mask)))
        { // 下一个槽位为空
            return offerNormal(buffer, (T)e, index, buffer4);
        }
        else
        {
            // The look-ahead slot and the next slot are both occupied, so the element goes into a
            // fresh array rather than over unconsumed data; offer never reports the queue full.
            resize(buffer, index, buffer4, (T)e, mask);
            return true;
        }

    }

    /**
     * 1、Consumer 从当前 Buffer 数组中获取数据
     * 2、每个 Buffer 会指向下一个 Buffer 的引用
     * 3、通过 Jump 对象来实现 数组的过渡
     */
    @Override
    @SuppressWarnings("unchecked")
    public T poll()
    {
        /**
         * 消费者buffer数组
         */
        final AtomicReferenceArray<Object> buffer = consumerBuffer;
        /**
         * 获取消费者index
         */
        final long index = getConsumerIndex();
        final int mask = mConsumerMask;

        int buffer4s = calcElementIndex(index, mask);
        final Object e = lvElement(buffer, buffer4s);
        // JUMP is not an element; it means the remaining data lives in the linked array.
        boolean isJump = e == JUMP;
        if (e != null && !isJump)
        {
            /**
             * 更新消费者index为自增一
             */
            soElement(buffer, buffer4s, null);
            soConsumerIndex(index + 1);
            return (T) e;
        }
        // mask + 1 is the last slot, where linkOldToNew stored the next array.
        if (isJump)
        {
        	// 这里实际上意味着index我们拿到了下一个数组
            return pollSlow(nextArray(buffer,mask+1), index, mask);
        }
        return null;
    }

    /**
     * Capacity 16 gives step 4; capacity 65536 gives 16384, capped at 4096 by default.
     */
    private void setLookAheadStep(int capacity)
    {
        // 前瞻步长取容量的四分之一，且不超过上限
       mProducerLookAhead = Math.min(capacity / 4, sMaxLookAheadStep);
    }

    private static int toArrayIndex(int index)
    {
        return (index);
    }

    private static int calcElementIndex(long index, int mask)
    {
        // Masking wraps the long index into the array and never reaches the link slot.
        return toArrayIndex((int) index & mask);
    }

    private long getConsumerIndex()
    {

        return consumerIndex.get();
    }

    private long getConsumerIndexVolatile()
    {

        return consumerIndex.get();
    }

    private long getProducerIndex()
    {

        return producerIndex.get();
    }

    @SuppressWarnings("unchecked")
    private static <E> Object lvElement(AtomicReferenceArray<Object> buffer, int offset)
    {
        return buffer.get(offset);
    }

    private long getProducerIndexVolatile()
    {

        return producerIndex.get();
    }

    private static void soElement(AtomicReferenceArray<Object> buffer, int offset, Object e)
    {
        // lazySet is an ordered store: earlier writes become visible first, though other threads
        // may see it later than a volatile set.
        buffer.lazySet(offset, e);
    }

    private void soConsumerIndex(long newValue)
    {
        consumerIndex.lazySet(newValue);
    }

    /**
     * Stores the new buffer in the last slot of the old buffer.
     *
     * @param oldBuffer old buffer to unlink from.
     * @param newBuffer new buffer as the next link in the chain.
     */
    private void linkOldToNew(AtomicReferenceArray<Object> oldBuffer, AtomicReferenceArray<Object> newBuffer)
    {
        soElement(oldBuffer, toArrayIndex(oldBuffer.length() - 1), newBuffer);
    }

    private void soProducerIndex(long newValue)
    {
    	producerIndex.lazySet(newValue);
    }

    /**
     * {@inheritDoc} <br>
     * <p>
     * This implementation is correct for single consumer thread use only.
     */
    @Override
    public void clear()
    {
        // poll can return null before a pending write becomes visible, so the loop also waits for
        // the indices to match.
        while (poll() != null || !isEmpty())
        	;
    }

    @Override
    public boolean isEmpty()
    {
        // Each offer and each successful poll advances one index, so equal indices mean every
        // offered element was taken.
        return (getProducerIndexVolatile() == getConsumerIndexVolatile());
    }
}
