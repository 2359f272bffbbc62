#!/bin/sh
# Stand-in for the boxpro's network script (the real one re-addresses the box's network bridge).
# Copy to <BOXPRO_APPLICATION_PATH>scripts/ ; the boxpro runs it as: change_bridge_ip.sh <ip> <mask>
echo "change_bridge_ip.sh: ip=$1 mask=$2"
exit 0
