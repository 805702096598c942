/*
 * Two-argument comparator that orders items by DownloadViewModel's duration, largest first.
 */
package com.app.core;

final class DescendingDurationComparator extends Lambda<Integer> implements Function2<TimestampSource, TimestampSource, Integer> {
    final DownloadViewModel viewModel;

    @Override
    public final Integer invoke(TimestampSource a, TimestampSource b) {
        long first = DownloadViewModel.durationOf(this.viewModel, a);
        // The arguments are swapped: durations 5 and 9 give compare(9, 5), which is positive, so 9
        // sorts first.
        return Intrinsics.compare(DownloadViewModel.durationOf(this.viewModel, b), first);
    }

    DescendingDurationComparator(DownloadViewModel viewModel) {
        super(2);
        this.viewModel = viewModel;
    }
}
