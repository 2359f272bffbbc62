#!/bin/sh
# Stand-in for the boxpro's LED daemon: makes the FIFO /tmp/boxpropipe and prints each LED
# pattern the boxpro writes to it ("ON", "ON ON ON ON ON OFF OFF OFF OFF OFF", ...).
# Start it before the boxpro: a FIFO with no reader blocks the boxpro's start.
PIPE=/tmp/boxpropipe
if [ -e "$PIPE" ] && [ ! -p "$PIPE" ]; then
    rm -f "$PIPE"          # a plain file left by a boxpro started without this reader
fi
[ -p "$PIPE" ] || mkfifo "$PIPE" || exit 1
trap 'rm -f "$PIPE"; exit 0' INT TERM
echo "LED pipe reader on $PIPE"
while true; do
    while IFS= read -r line; do
        echo "LED: $line"
    done < "$PIPE"
done
