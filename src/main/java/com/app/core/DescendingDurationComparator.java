package com.app.core;

final class DescendingDurationComparator extends ua1<Integer> implements sp0<TimestampSource, TimestampSource, Integer> {
    final DownloadViewModel viewModel;

    @Override
    public final Integer OooOO0(TimestampSource a, TimestampSource b) {
        long first = DownloadViewModel.durationOf(this.viewModel, a);
        // b's duration goes first to reverse the order. Durations come from getDuration, so items
        // without a task compare as 0.
        return l51.OooO(DownloadViewModel.durationOf(this.viewModel, b), first);
    }

    DescendingDurationComparator(DownloadViewModel viewModel) {
        super(2);
        this.viewModel = viewModel;
    }
}
